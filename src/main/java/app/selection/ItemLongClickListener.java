package app.selection;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MusicRepository;
import app.music.list.BaseFragment;
import app.music.list.ItemLongClickCallback;
import app.music.multichoice.MusicSelectionState;

import com.safedk.android.utils.Logger;
import com.pelvalix.mirroring.tvcast.activity.multichoice.MusicMultiChoiceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Opens the multi-choice screen when an item view is long clicked.
 */
public class ItemLongClickListener implements View.OnLongClickListener {

    public final ClickBinder binder;

    public ItemLongClickListener(ClickBinder binder) {
        this.binder = binder;
    }

    /**
     * Implementation of {@link View.OnLongClickListener}. Looks up the view
     * holder containing the long clicked view, stores the current list state
     * and starts the multi-choice activity at the clicked position.
     *
     * @param view the long clicked view
     */
    @Override
    public boolean onLongClick(View view) {
        if (binder.recyclerView == null) {
            return false;
        }

        RecyclerView.ViewHolder vh =
                binder.recyclerView.findContainingViewHolder(view);

        if (vh == null) {
            return false;
        }

        // Returning false leaves the long press unconsumed, so the framework may still deliver a
        // regular click when the finger lifts.
        if (binder.longClickCallback == null) {
            return false;
        }

        int position = vh.getAdapterPosition();
        view.getId();
        // The cast requires longClickCallback to be an ItemLongClickCallback. Any other
        // LongClickCallback throws ClassCastException here.
        BaseFragment fragment = ((ItemLongClickCallback) binder.longClickCallback).owner;

        // Hand the current list over to the multi-choice screen.
        MusicSelectionState state = MusicSelectionState.getInstance();
        List items = fragment.viewModel.getMusicList().getValue();
        // Throws if the list LiveData has no value yet, instead of opening the screen with no
        // items.
        Objects.requireNonNull(items);
        // The list is copied, so later changes to the fragment's list leave the handed-over items
        // untouched.
        state.musicList = new ArrayList<>(items);
        // sourceId must be non-null here, or this throws NullPointerException.
        state.isFavorite = fragment.viewModel.sourceId.equals("__favorite");
        state.playlist = MusicRepository.getInstance().getPlaylist(fragment.viewModel.sourceId);
        state.listState = fragment.layoutManager.onSaveInstanceState();
        state.playlistName = fragment.viewModel.sourceId;
        state.position = position;
        // The fragment's onActivityResult sees request code 1 for this screen.
        startActivityForResultLogged(fragment,
                new Intent(fragment.getContext(), MusicMultiChoiceActivity.class), 1);
        // Consumes the long press, so no click follows it.
        return true;
    }

    public static void startActivityForResultLogged(Fragment fragment, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is silently ignored.
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
