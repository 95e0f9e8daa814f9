/*
 * Searches within one music list, artist or album, chosen by SearchType and the keyword, and plays
 * a tapped result through this screen's own PlayerClient. start packs the type as its ordinal,
 * along with the keyword, into the intent, and onCreate unpacks them into the SearchViewModel.
 * Observers keep the adapter's results and empty text in step with the view model. The text
 * field's editor actions and back key go to dedicated listeners.
 */
package com.pelvalix.mirroring.tvcast.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SearchBinding;
import app.search.ui.KeywordTextObserver;
import app.search.ui.SearchEditorActionListener;
import app.search.ui.SearchItemClickListener;
import app.search.ui.SearchQueryObserver;
import app.search.ui.SearchResultAdapter;
import app.search.ui.SearchResultObserver;
import app.search.ui.SearchBackPressListener;
import app.search.ui.SearchViewModel;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import snow.player.PlayerClient;

/**
 * Searches the titles of one music list, artist or album (the keyword) as the user types, and
 * plays a found song.
 */
public class SearchActivity extends AppCompatActivity {

    public SearchViewModel viewModel;
    public PlayerClient playerClient;

    /**
     * The type travels as its ordinal, which onCreate turns back into a constant with values(), so
     * ARTIST, for example, is sent as 1.
     */
    public static void start(@NonNull Context context, @NonNull SearchType type, @NonNull String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("TYPE", type.ordinal());
        intent.putExtra("KEYWORD", keyword);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The binding is made on the inflated layout, as the app's binder mapper does for it.
        SearchBinding binding = new SearchBinding(null, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // AndroidViewModelFactory can build view models that take the Application in their
        // constructor.
        viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(SearchViewModel.class);
        // A missing TYPE gives 0, which is MUSIC_LIST; a null KEYWORD becomes the empty string.
        viewModel.searchType = SearchType.values()[getIntent().getIntExtra("TYPE", 0)];
        String keyword = getIntent().getStringExtra("KEYWORD");
        viewModel.keyword = keyword == null ? "" : keyword;
        binding.setLifecycleOwner(this);
        binding.setSearchViewModel(viewModel);

        // This activity owns the client: it connects here and disconnects in onDestroy.
        playerClient = PlayerClient.newInstance(this, AppPlayerService.class);
        playerClient.connect();

        RecyclerView recyclerView = findViewById(R.id.rvSearchResult);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is seeded with the current results, and SearchResultObserver pushes each
        // later list.
        SearchResultAdapter adapter = new SearchResultAdapter(viewModel.results.getValue());
        adapter.clickBinder.clickCallback = new SearchItemClickListener(this);
        recyclerView.setAdapter(adapter);

        viewModel.results.observe(this, new SearchResultObserver(adapter));
        viewModel.emptyMessage.observe(this, new KeywordTextObserver(adapter));
        viewModel.keywordInput.observe(this, new SearchQueryObserver(this));
        binding.etSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
        binding.etSearch.setOnBackPressListener(new SearchBackPressListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerClient.disconnect();
    }

    /**
     * What the keyword names; the ordinal picks the query.
     */
    public enum SearchType {
        /**
         * The ordinal mapping fixes this order: 0 is MUSIC_LIST, 1 is ARTIST and 2 is ALBUM.
         */
        MUSIC_LIST, ARTIST, ALBUM
    }
}
