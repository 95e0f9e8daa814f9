/*
 * Holds the album names for the album browser as LiveData and starts with an empty list. The list
 * is filled once, when the view model is built, by running AlbumSource on the IO scheduler and
 * setting the result on the main thread. The subscription is disposed when the view model is
 * cleared.
 */
package app.image.request.base.browser.album;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

public class AlbumViewModel extends ViewModel {

    public final MutableLiveData<List<String>> albums;
    public Disposable disposable;

    public AlbumViewModel() {
        super();
        this.albums = new MutableLiveData<>(Collections.emptyList());
        // Loads the albums in the background and delivers them on the main thread
        Single albumSource =
                new SingleCreate<>(AlbumSource.INSTANCE);
        this.disposable = albumSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List>) this.albums::setValue, Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Dispose is skipped when there is no subscription or when it is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
