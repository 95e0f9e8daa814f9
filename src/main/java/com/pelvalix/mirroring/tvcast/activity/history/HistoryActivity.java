/*
 * Lists the play history through a HistoryViewModel whose items LiveData feeds a HistoryAdapter.
 * Taps go to HistoryActivityHolder, and later changes to the list are pushed by HistoryObserver. A
 * player view model is set up against AppPlayerService alongside. The clear button opens a
 * confirmation whose positive answer goes to ClearHistoryListener.
 */
package com.pelvalix.mirroring.tvcast.activity.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.ClearHistoryListener;
import app.history.HistoryActivityHolder;
import app.history.HistoryAdapter;
import app.history.HistoryObserver;
import app.history.HistoryViewModel;
import app.music.dialog.MessageDialog;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import snow.player.lifecycle.PlayerViewModel;

/**
 * The songs played lately, newest first: a tap offers to play them all from there, the remove
 * button drops one, and the clear button empties the history after a confirmation.
 */
public class HistoryActivity extends AppCompatActivity {

    public HistoryViewModel viewModel;
    public HistoryAdapter adapter;
    public PlayerViewModel playerViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ((TextView) findViewById(R.id.tvScreenTitle)).setText(R.string.title_history);

        // Both view models are scoped to this activity, so they and the history they hold survive
        // a configuration change.
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(HistoryViewModel.class);
        playerViewModel = provider.get(PlayerViewModel.class);
        AppHelper.initPlayerViewModel(this, playerViewModel, AppPlayerService.class);

        RecyclerView recyclerView = findViewById(R.id.rvHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts from the value the LiveData holds at this moment; the observer
        // registered below delivers each later value.
        adapter = new HistoryAdapter(viewModel.items.getValue());
        adapter.clickListener = new HistoryActivityHolder(this);
        recyclerView.setAdapter(adapter);
        viewModel.items.observe(this, new HistoryObserver(this));

        findViewById(R.id.btnClearHistory).setOnClickListener(v -> showClearDialog());
    }

    /**
     * Builds a confirmation whose positive button is drawn red, as in the multi-choice removal
     * dialog. Nothing is cleared unless that button is pressed, which hands off to
     * ClearHistoryListener.
     */
    public void showClearDialog() {
        MessageDialog dialog = new MessageDialog();
        dialog.title = getString(R.string.message_dialog_default_title);
        dialog.message = getString(R.string.message_clear_history);
        dialog.positiveText = getString(R.string.message_dialog_positive_text);
        dialog.negativeText = getString(R.string.message_dialog_negative_text);
        dialog.positiveColor = getResources().getColor(R.color.red_500);
        dialog.negativeColor = getResources().getColor(R.color.colorText);
        dialog.positiveListener = new ClearHistoryListener(this);
        dialog.show(getSupportFragmentManager(), "clearHistory");
    }

    /**
     * Called by the back button's onClick attribute.
     */
    public void finishSelf(View v) {
        finish();
    }
}
