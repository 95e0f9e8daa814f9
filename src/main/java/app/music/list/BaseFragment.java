/*
 * Builds a RecyclerView of songs from a fragment-scoped MusicListViewModel that the subclass
 * supplies, and a PlayerViewModel shared across the activity. Three observers tied to the view's
 * lifecycle feed it: one refreshes or diffs the rows, one shows the loading state and one marks
 * the playing row. Click callbacks call back into the helpers here to play, queue, favorite, add,
 * remove and sort. The fragment must attach before onCreate, because the player setup uses the
 * context stored in onAttach. The adapter exists only between onCreateView and onDestroyView.
 */
package app.music.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MusicRepository;
import app.music.dialog.AddToMusicListDialog;
import app.music.dialog.MessageDialog;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;
import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import snow.player.audio.MusicItem;
import snow.player.lifecycle.PlayerViewModel;
import snow.player.playlist.Playlist;

/**
 * A list of songs: the rows come from the subclass's view model, a tap plays from that song, the
 * option button opens the subclass's menu and a long press opens the multi-choice screen.
 */
public abstract class BaseFragment extends Fragment {

    public MusicListViewModel viewModel;
    public PlayerViewModel playerViewModel;
    @Nullable
    public MusicListAdapter adapter;
    public Context context;
    public LinearLayoutManager layoutManager;

    public abstract MusicListViewModel createViewModel(ViewModelProvider provider);

    public abstract void showItemOptionMenu(@NonNull Music music);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the application context, which lives longer than the fragment and its activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment; the subclass chooses the view model class.
        viewModel = createViewModel(new ViewModelProvider(this));
        // Scoped to the activity, so every list fragment shares one player connection.
        playerViewModel = new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
        AppHelper.initPlayerViewModel(context, playerViewModel, AppPlayerService.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code; the fixed id lets the framework save and restore the list's
        // state.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(R.id.rvMusicList);
        layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MusicListAdapter(getMusicList());
        // A null loading value counts as not loading.
        adapter.loading = Boolean.TRUE.equals(viewModel.loading.getValue());
        adapter.clickHelper.clickCallback = new ItemClickCallback(this);
        adapter.clickHelper.longClickCallback = new ItemLongClickCallback(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers use the view lifecycle, so they stop at onDestroyView and are added again with
        // the next view.
        viewModel.getMusicList().observe(getViewLifecycleOwner(), new MusicListObserver(this));
        viewModel.loading.observe(getViewLifecycleOwner(), new LoadingStateObserver(adapter));
        // The playing position follows the playing item.
        Transformations.map(playerViewModel.getPlayingMusicItem(), item -> playerViewModel.getPlayerClient().playerState.playPosition)
                .observe(getViewLifecycleOwner(), new PlayingStateObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the old view is not kept; MusicListObserver checks for null before it uses
        // the adapter.
        adapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The multi-choice screen answers 2 when it removed songs from this list.
        if (requestCode == 1 && resultCode == 2) {
            // Makes the reload a full refresh instead of a diff.
            viewModel.skipNextUpdate = true;
            viewModel.loadMusics();
        }
    }

    @NonNull
    public List getMusicList() {
        List<Music> list = viewModel.getMusicList().getValue();
        // Before the first load the LiveData has no value; an empty list is returned instead of
        // null.
        return list == null ? java.util.Collections.emptyList() : list;
    }

    /**
     * True when the player's playlist was made from this list.
     */
    public boolean isPlayingCurrentList() {
        Playlist playlist = getPlayerPlaylist();
        // A playlist made by AppHelper.createPlaylist takes the list's sourceId as its name, which
        // is the key matched here.
        return playlist != null && viewModel.sourceId.equals(playlist.name);
    }

    /**
     * The player's playlist, or null while the player is not connected.
     */
    @Nullable
    public Playlist getPlayerPlaylist() {
        Playlist[] playlist = new Playlist[1];
        // Returns whatever the callback stored before getPlaylist returned; if it did not run by
        // then, the result is null.
        playerViewModel.getPlayerClient().getPlaylist(loaded -> playlist[0] = loaded);
        return playlist[0];
    }

    /**
     * True when the player's playlist holds exactly this list's songs in this order.
     */
    public boolean isPlaylistSynced() {
        List<Music> list = getMusicList();
        Playlist playlist = getPlayerPlaylist();
        // A size mismatch ends the check early, before items are converted: 10 songs against 9
        // items gives false.
        if (playlist == null || playlist.size() != list.size()) {
            return false;
        }
        List<MusicItem> items = playlist.musicItems;
        for (int i = 0; i < list.size(); i++) {
            // Each Music is converted and compared with the item at the same index, so a different
            // order also gives false.
            if (!AppHelper.toMusicItem(list.get(i)).equals(items.get(i))) {
                return false;
            }
        }
        return true;
    }

    public void playNext(@NonNull Music music) {
        playerViewModel.getPlayerClient().setNextPlay(AppHelper.toMusicItem(music));
    }

    public void addToFavorite(@NonNull Music music) {
        Completable.fromAction(() -> {
            MusicRepository repository = MusicRepository.getInstance();
            // toggleFavorite flips the state, so the check makes this call only ever add. It runs
            // on the io scheduler with no result or error handling.
            if (!repository.isFavorite(music)) {
                repository.toggleFavorite(music);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public void removeFromFavorite(@NonNull Music music) {
        Completable.fromAction(() -> MusicRepository.getInstance().removeFavorite(music))
                .subscribeOn(Schedulers.io()).subscribe();
    }

    public void addToMusicList(@NonNull Music music) {
        AddToMusicListDialog dialog = new AddToMusicListDialog();
        dialog.music = music;
        // Passes this list's id to the dialog as excludedName.
        dialog.excludedName = viewModel.sourceId;
        dialog.show(requireFragmentManager(), "addToMusicList");
    }

    /**
     * Asks first. The local library deletes the song itself; any other list only drops it.
     */
    public void removeMusic(@NonNull Music music) {
        MessageDialog dialog = new MessageDialog();
        dialog.title = getString(R.string.message_dialog_default_title);
        dialog.message = getString(R.string.message_remove_music);
        dialog.positiveText = getString(R.string.message_dialog_positive_text);
        dialog.negativeText = getString(R.string.message_dialog_negative_text);
        // The confirm button is drawn in red.
        dialog.positiveColor = getResources().getColor(R.color.red_500);
        // "__local_music" is the local library's sourceId, also used by PlaylistMusicViewModel.
        dialog.positiveListener = viewModel.sourceId.equals("__local_music")
                ? new RemoveMusicClickListener(this, music)
                : new RemoveFromListClickListener(this, music);
        dialog.show(requireFragmentManager(), "removeMusic");
    }

    /**
     * Lets the user pick the list order; the choices follow SortOrder's declaration order.
     */
    public void showSortDialog() {
        // The checked row is the current order's ordinal, and SortOrderClickListener maps the
        // chosen row back through SortOrder.values().
        new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(R.array.screens_sort_orders, viewModel.getSortOrder().ordinal(), new SortOrderClickListener(this))
                .show();
    }
}
