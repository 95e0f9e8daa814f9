/*
 * Lists the user's music playlists from MusicListBrowserViewModel and lets the user create new
 * ones. The adapter starts from the LiveData's current value, and updateLists replaces its list
 * wholesale on every emission. Taps go to MusicListBrowserCallback. showCreateDialog checks a name
 * with the view model and creates the playlist on the IO scheduler, without touching the adapter
 * itself.
 */
package com.pelvalix.mirroring.tvcast.activity.browser.musiclist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MusicPlaylist;
import app.data.MusicRepository;
import app.music.dialog.InputDialog;
import app.musiclist.browser.MusicListAdapter;
import app.musiclist.browser.MusicListBrowserCallback;
import app.musiclist.browser.MusicListBrowserViewModel;

import com.pelvalix.mirroring.tvcast.R;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's music lists: a tap opens one, its option button renames or deletes it, and the new
 * button creates one.
 */
public class MusicListBrowserActivity extends AppCompatActivity {

    public MusicListBrowserViewModel viewModel;
    public MusicListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list_browser);
        ((TextView) findViewById(R.id.tvScreenTitle)).setText(R.string.title_music_list);

        // ViewModelProvider returns the same view model across configuration changes, so it
        // outlives a rotation of this activity.
        viewModel = new ViewModelProvider(this).get(MusicListBrowserViewModel.class);
        RecyclerView recyclerView = findViewById(R.id.rvMusicListBrowser);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicListAdapter(viewModel.musicLists.getValue());
        adapter.clickListener = new MusicListBrowserCallback(this);
        recyclerView.setAdapter(adapter);
        viewModel.musicLists.observe(this, this::updateLists);

        findViewById(R.id.btnCreateMusicList).setOnClickListener(v -> showCreateDialog());
    }

    /**
     * A renamed list keeps its entity, so the whole list is redrawn rather than diffed.
     */
    public void updateLists(List<MusicPlaylist> lists) {
        // A copy is stored so later changes to the emitted list do not reach the adapter.
        adapter.musicLists = new ArrayList<>(lists);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for a name; an empty or existing name is refused.
     */
    public void showCreateDialog() {
        InputDialog dialog = new InputDialog();
        dialog.title = getString(R.string.title_new_music_list);
        dialog.hint = getString(R.string.hint_music_list_name);
        dialog.initialText = "";
        dialog.confirmListener = text -> {
            // A null text is read as empty, and surrounding spaces are trimmed before the check,
            // so "  Rock " is saved as "Rock".
            String name = text == null ? "" : text.trim();
            if (!viewModel.isValidName(name)) {
                Toast.makeText(this, R.string.toast_invalid_name, Toast.LENGTH_SHORT).show();
                return;
            }
            // The insert runs on Schedulers.io with no callbacks, so the listener returns at once.
            Completable.fromAction(() -> MusicRepository.getInstance().createPlaylist(name))
                    .subscribeOn(Schedulers.io()).subscribe();
        };
        dialog.show(getSupportFragmentManager(), "createMusicList");
    }

    /**
     * Called by the back button's onClick attribute.
     */
    public void finishSelf(View v) {
        finish();
    }
}
