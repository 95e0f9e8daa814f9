/*
 * Lets the user tick songs from the list held by the MusicSelectionState singleton, starting with
 * the song at its position, and then act on the ticked set. The selection lives in the adapter's
 * selectionManager, and MultiChoiceSelectionListener reports changes back so the title count and
 * button states follow. The selection is copied into the view model in onDestroy and read back in
 * onCreate, so a recreated screen keeps it. Each action reads the selected songs from the adapter
 * at the moment it is pressed.
 */
package com.pelvalix.mirroring.tvcast.activity.multichoice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.dialog.AddToMusicListDialog;
import app.music.dialog.MessageDialog;
import app.music.multichoice.AddSongsToFavoriteTask;
import app.music.multichoice.DeleteSelectedClickListener;
import app.music.multichoice.MultiChoiceActivityCallback;
import app.music.multichoice.MultiChoiceSelectionListener;
import app.music.multichoice.MusicMultiChoiceAdapter;
import app.music.multichoice.MusicMultiChoiceViewModel;
import app.music.multichoice.MusicSelectionState;
import app.music.multichoice.SelectAllClickListener;

import com.pelvalix.mirroring.tvcast.R;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks several songs of the list handed over in MusicSelectionState, then adds them to the
 * favorites or to music lists, or removes them from the list.
 */
public class MusicMultiChoiceActivity extends AppCompatActivity {

    public MusicMultiChoiceAdapter adapter;
    /**
     * This singleton's musicList, position, listState, isFavorite and playlistName are read here
     * but never written.
     */
    public MusicSelectionState selectionState;
    public MusicMultiChoiceViewModel viewModel;
    public TextView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_multi_choice);
        titleView = findViewById(R.id.tvScreenTitle);
        selectionState = MusicSelectionState.getInstance();
        viewModel = new ViewModelProvider(this).get(MusicMultiChoiceViewModel.class);

        // On a first start hasSelection is false, so only selectionState.position is ticked;
        // position 4, for example, gives [4]. After recreation the view model, which outlives the
        // activity, supplies the set saved in onDestroy.
        List<Integer> selected = viewModel.hasSelection
                ? viewModel.selectedPositions
                : Collections.singletonList(selectionState.position);
        adapter = new MusicMultiChoiceAdapter(selectionState.musicList, selected);
        adapter.selectionManager.selectionListener = new MultiChoiceSelectionListener(this);
        RecyclerView recyclerView = findViewById(R.id.rvMultiChoice);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Restores the layout state held in selectionState so the list opens scrolled as recorded
        // there; with no state it starts at the top.
        if (selectionState.listState != null) {
            layoutManager.onRestoreInstanceState(selectionState.listState);
        }

        findViewById(R.id.btnSelectAll).setOnClickListener(new SelectAllClickListener(this));
        View favorite = findViewById(R.id.btnAddToFavorite);
        favorite.setVisibility(selectionState.isFavorite ? View.GONE : View.VISIBLE);
        favorite.setOnClickListener(v -> addToFavorite());
        findViewById(R.id.btnAddToMusicList).setOnClickListener(v -> addToMusicList());
        findViewById(R.id.btnRemoveSelected).setOnClickListener(v -> confirmRemove());
        updateToolbar();
    }

    /**
     * This runs on every destruction, including rotation. The copy keeps the saved list apart from
     * the adapter's live one, and the flag makes the next onCreate use the saved list instead of
     * the single starting position.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.selectedPositions = new ArrayList<>(adapter.selectionManager.selectedPositions);
        viewModel.hasSelection = true;
    }

    /**
     * Compares counts only, so an empty list with nothing selected also counts as all selected.
     */
    public boolean isAllSelected() {
        return adapter.getSelectedCount() == adapter.musicList.size();
    }

    /**
     * All three action buttons are enabled only while at least one song is selected. With a count
     * of 0 they are disabled and the title shows the selected_count string filled with 0.
     */
    public void updateToolbar() {
        int count = adapter.getSelectedCount();
        titleView.setText(getString(R.string.selected_count, count));
        findViewById(R.id.btnAddToFavorite).setEnabled(count > 0);
        findViewById(R.id.btnAddToMusicList).setEnabled(count > 0);
        findViewById(R.id.btnRemoveSelected).setEnabled(count > 0);
    }

    public void refreshView() {
        updateToolbar();
    }

    /**
     * The favorite insert runs on an io thread and its result is not observed; the toast and
     * finish happen at once without waiting for it.
     */
    public void addToFavorite() {
        Single.create(new AddSongsToFavoriteTask(adapter.getSelectedMusic()))
                .subscribeOn(Schedulers.io())
                .subscribe();
        Toast.makeText(getApplicationContext(), R.string.toast_added, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Hands over the selected songs and the current list's name; finishActivityOnDismiss asks the
     * dialog to close this screen when it goes away.
     */
    public void addToMusicList() {
        AddToMusicListDialog dialog = new AddToMusicListDialog();
        dialog.musicList = adapter.getSelectedMusic();
        dialog.excludedName = selectionState.playlistName;
        dialog.dismissCallback = new MultiChoiceActivityCallback(this);
        dialog.finishActivityOnDismiss = true;
        dialog.show(getSupportFragmentManager(), "addToMusicList");
    }

    /**
     * Songs are removed only through DeleteSelectedClickListener, after the red positive button is
     * pressed.
     */
    public void confirmRemove() {
        MessageDialog dialog = new MessageDialog();
        dialog.title = getString(R.string.message_dialog_default_title);
        dialog.message = getString(R.string.message_remove_music);
        dialog.positiveText = getString(R.string.message_dialog_positive_text);
        dialog.negativeText = getString(R.string.message_dialog_negative_text);
        dialog.positiveColor = getResources().getColor(R.color.red_500);
        dialog.positiveListener = new DeleteSelectedClickListener(this);
        dialog.show(getSupportFragmentManager(), "removeSelected");
    }

    /**
     * Called by the back button's onClick attribute.
     */
    public void finishSelf(View v) {
        finish();
    }
}
