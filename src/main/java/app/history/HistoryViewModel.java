/*
 * Holds the screen's history list as LiveData. It starts empty, is filled by a background load
 * begun in the constructor, and the load's subscription is disposed when the view model is
 * cleared.
 */
package app.history;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class HistoryViewModel extends ViewModel {

    /**
     * Starting with an empty list means observers show the placeholder row until the load
     * finishes.
     */
    public final MutableLiveData<List<HistoryEntity>> items = new MutableLiveData<>(Collections.emptyList());
    public io.reactivex.disposables.Disposable disposable;

    public HistoryViewModel() {
        super();
        // Load the history in the background and publish it on the main thread
        Single loadSingle = io.reactivex.Single.create(LoadHistoryTask.instance)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // The result is set on the main thread. Load errors have no handler here, so
        // ON_ERROR_MISSING sends them to RxJava's global error handler.
        disposable = loadSingle.subscribe((io.reactivex.functions.Consumer<List>) items::setValue, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing stops a pending load from setting a value after the screen has gone.
        io.reactivex.disposables.Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

}
