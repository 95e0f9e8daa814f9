/*
 * Opens the album detail screen for a tapped album row. The clicked position indexes the view
 * model's current album list, and the album name is passed as the ALBUM extra. The start goes
 * through a helper that logs before starting the activity.
 */
package app.image.request.base.browser.album;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.ClickBinder;

import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.activity.browser.album.AlbumBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.detail.album.AlbumDetailActivity;

import java.util.List;
import java.util.Objects;

public final class AlbumItemClickListener implements ClickBinder.ClickCallback {
    public final AlbumBrowserActivity activity;

    public AlbumItemClickListener(AlbumBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, int viewType, View view,
            RecyclerView.ViewHolder viewHolder) {
        AlbumBrowserActivity activity = this.activity;
        List<String> albums = activity.viewModel.albums.getValue();
        // A null list or a null entry throws NullPointerException. A position past the end throws
        // IndexOutOfBoundsException from get.
        Objects.requireNonNull(albums);
        String album = albums.get(position);
        Objects.requireNonNull(album);

        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        // For an album named Blue, the extra is "album:Blue".
        intent.putExtra("ALBUM", "album:" + album);
        startActivityLogged(activity, intent);
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
