/*
 * Loads the artist names once, when the view model is created, and exposes them as LiveData.
 */
package app.ui.browser.artist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * The distinct artist names of the music store.
 */
public class ArtistViewModel extends ViewModel {

    /**
     * Starts as an empty list, so observers see the empty state until the load finishes.
     */
    public final MutableLiveData<List<String>> artists = new MutableLiveData<>(Collections.emptyList());
    public Disposable disposable;

    public ArtistViewModel() {
        // The query runs on the io scheduler and the result is set on the main thread, where
        // setValue must be called; errors go to RxJava's global error handler.
        disposable = Single.create(ArtistSource.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(artists::setValue, Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing stops a load still in flight from setting the value after the view model is
        // cleared.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
