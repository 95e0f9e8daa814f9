/*
 * Prepares the state that the music screen tests share before each test. IO work is switched to
 * the trampoline scheduler so store work runs on the calling thread. AppPlayerService is created
 * and registered as the answer to binding to it. The repository is emptied and then filled with
 * four songs that also form the local playlist. Subclasses drive screens and call idle after each
 * action, and they reach rows and dialog views through row, dialog and inDialog.
 */
package com.pelvalix.mirroring.tvcast.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MusicPlaylist;
import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.service.AppPlayerService;
import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import snow.player.PlayerState;
import snow.player.lifecycle.PlayerViewModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared set-up of the music screen tests: a store holding four songs in the local music list, the
 * player service bound as the device would, and store work run at once instead of on a worker.
 */
public abstract class MusicScreenTest {

    protected Application app;
    protected MusicRepository repository;
    protected AppPlayerService service;
    /**
     * The stored songs in insertion order. Tests index into this list, and the local playlist
     * holds them in the same order.
     */
    protected final List<Music> songs = new ArrayList<>();

    @Before
    public void setUpStore() {
        app = RuntimeEnvironment.getApplication();
        // Comes before the service and repository are used, so any IO work they schedule already
        // runs synchronously.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        service = Robolectric.setupService(AppPlayerService.class);
        // Without this mapping, Robolectric's bindService would not hand the screens this
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppPlayerService.class), service.onBind(new Intent()));

        // The repository comes from getInstance, so its boxes and list names are cleared here.
        // Each test then starts from only the songs added below.
        repository = MusicRepository.getInstance();
        repository.ensureInitialized();
        repository.musicBox.removeAll();
        repository.listBox.removeAll();
        repository.historyBox.removeAll();
        repository.listNames.clear();
        // Two titles contain blue, which the search test relies on.
        songs.add(new Music(0, "Blue Sky", "Anna", "Summer", "file:///sdcard/Music/blue.mp3", "", 180000, 1));
        songs.add(new Music(0, "Red Sun", "Anna", "Summer", "file:///sdcard/Music/red.mp3", "", 200000, 2));
        songs.add(new Music(0, "Night Rain", "Ben", "Winter", "file:///sdcard/Music/rain.mp3", "", 210000, 3));
        songs.add(new Music(0, "Blue Moon", "Ben", "Winter", "file:///sdcard/Music/moon.mp3", "", 190000, 4));
        for (Music music : songs) {
            repository.musicBox.put(music);
        }
        // The local playlist is saved with all four songs in the same order, and the local music
        // and multi-choice screens list it in that order.
        MusicPlaylist local = repository.getLocalPlaylist();
        local.getMusicList().addAll(songs);
        repository.savePlaylist(local);
        idle();
    }

    @After
    public void tearDownStore() {
        // Restores the default schedulers so the trampoline override does not carry into other
        // tests.
        RxJavaPlugins.reset();
    }

    /**
     * Runs the messages queued on the main looper, so posted UI work, fragment transactions and
     * LiveData updates finish before assertions.
     */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lays out the list so that its rows exist, then returns the row at position. */
    protected static View row(RecyclerView recyclerView, int position) {
        // A fixed 1080 by 1920 layout gives the RecyclerView real bounds. Only rows placed within
        // that height get holders, so a position beyond them gives null and the call throws.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The player state seen by the activity's player view model. */
    protected static PlayerState playerState(FragmentActivity activity) {
        // Reads the state through the view model scoped to activity, so it comes from the same
        // client the screen observes.
        return new ViewModelProvider(activity).get(PlayerViewModel.class).getPlayerClient().playerState;
    }

    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Idles first so a dialog shown through a pending fragment transaction is committed before
        // the lookup. Returns null when no fragment has that tag.
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static <T extends View> T inDialog(DialogFragment dialog, int id) {
        // requireDialog throws when the fragment has no dialog yet.
        return dialog.requireDialog().findViewById(id);
    }
}
