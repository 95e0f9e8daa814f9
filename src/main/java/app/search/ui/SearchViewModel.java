/*
 * Holds the search screen state and runs searches. search() cancels any running query. It then
 * either resets the results for empty input or starts a MusicQuerySource, whose list
 * SearchResultConsumer sorts and publishes. searchType and keyword must be set before a non-empty
 * search, because the query calls methods on both. onCleared cancels a query that is still
 * running.
 */
package app.search.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;
import com.pelvalix.mirroring.tvcast.store.Music;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchViewModel extends AndroidViewModel {
    public io.reactivex.disposables.Disposable searchDisposable;
    public final MutableLiveData<String> keywordInput = new MutableLiveData<>("");
    public final MutableLiveData<List<Music>> results = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<String> emptyMessage = new MutableLiveData<>("");
    public SearchActivity.SearchType searchType;
    public String keyword;
    public boolean searchPending;
    /**
     * Orders songs by their titles through TextComparator; SearchResultConsumer sorts every result
     * list with it.
     */
    public Comparator<Music> titleComparator = new Comparator<Music>() {
        public sorting.text.TextComparator collator = new sorting.text.TextComparator();

        @Override
        public int compare(Music first, Music second) {
            return this.collator.compare(first.getTitle(), second.getTitle());
        }
    };

    public SearchViewModel(Application application) {
        super(application);
    }

    public void search() {
        // Disposing the previous query first means only the latest search can publish; an older
        // one that finishes later is dropped.
        if (this.searchDisposable != null) {
            this.searchDisposable.dispose();
        }

        String query = this.keywordInput.getValue();
        // Empty input skips the query and resets the list and message, so the adapter falls back
        // to its single empty row.
        if (query.isEmpty()) {
            this.results.setValue(Collections.emptyList());
            this.emptyMessage.setValue("");
            return;
        }

        // Queries in the background and delivers the results on the main thread.
        this.searchDisposable = io.reactivex.Single.create(new MusicQuerySource(this, query)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SearchResultConsumer(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onCleared() {
        if (this.searchDisposable != null) {
            this.searchDisposable.dispose();
        }
    }
}
