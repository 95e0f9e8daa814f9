/*
 * Handles clicks inside playlist rows. A tap on the row passes its position to player.playPause. A
 * tap on the remove button builds a MessageDialog that asks for confirmation, titled with the
 * item's title and with a red positive button. The positive button goes to RemoveItemListener for
 * that position, and the dialog is shown on the parent fragment manager with tag
 * "RemoveMusicItem".
 */
package app.music.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;

import com.pelvalix.mirroring.tvcast.R;

import java.util.Objects;

import snow.player.PlayerClient;
import snow.player.audio.MusicItem;
import snow.player.playlist.Playlist;

public final class PlaylistItemClickHandler implements ClickBinder.ClickCallback {

    public final PlaylistFragment owner;
    public final PlayerClient player;

    public PlaylistItemClickHandler(PlaylistFragment owner, PlayerClient player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onItemClick(int position, int viewId, View view, RecyclerView.ViewHolder holder) {
        Objects.requireNonNull(owner);
        // viewId tells which bound view inside the row was clicked. Ids other than these two are
        // ignored.
        if (viewId == R.id.playlistItem) {
            player.playPause(position);
        } else if (viewId == R.id.btnRemove) {
            Context context = owner.getContext();
            Playlist playlist = owner.playlistData.getValue();
            // Does nothing when the fragment has no context or the playlist LiveData has no value
            // yet.
            if (context != null && playlist != null) {
                MusicItem item = playlist.musicItems.get(position);
                context.getString(R.string.message_dialog_default_title);
                String positiveString = context.getString(R.string.message_dialog_positive_text);
                String negativeString = context.getString(R.string.message_dialog_negative_text);
                context.getResources().getColor(R.color.colorPrimary);
                int negativeColor = context.getResources().getColor(R.color.colorText);
                // item.title becomes the dialog title. If it is null, this throws before any dialog is
                // built.
                String title = Objects.requireNonNull(item.title);
                String message = context.getString(R.string.message_remove_from_playlist);
                int positiveColor = context.getResources().getColor(R.color.red_500);
                // The position is captured now, so the listener acts on the row that was clicked
                // when the dialog was opened.
                RemoveItemListener listener = new RemoveItemListener(owner, position);
                MessageDialog dialog = new MessageDialog();
                dialog.title = title;
                dialog.message = message;
                dialog.positiveText = positiveString;
                dialog.negativeText = negativeString;
                dialog.positiveColor = positiveColor;
                dialog.negativeColor = negativeColor;
                dialog.positiveListener = listener;
                // With no negative listener, the negative button only closes the dialog.
                dialog.negativeListener = null;
                dialog.hideNegative = false;
                // Takes effect because the negative button stays visible; MessageDialog applies
                // noEnterAnimation only in that case.
                dialog.noEnterAnimation = true;
                dialog.show(owner.getParentFragmentManager(), "RemoveMusicItem");
            }
        }
    }
}
