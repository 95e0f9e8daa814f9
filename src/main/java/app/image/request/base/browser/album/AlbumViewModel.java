package app.image.request.base.browser.album;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;

import lib.reactive.SingleResult;
import lib.reactive.android.schedulers.MainThreadSchedulers;
import lib.reactive.disposables.DisposableHandle;
import lib.reactive.functions.ValueConsumer;
import lib.reactive.internal.functions.FunctionDefaults;
import lib.reactive.internal.operators.single.CreateSingleResult;
import lib.reactive.schedulers.WorkSchedulers;

public class AlbumViewModel extends ViewModel {

    public final MutableLiveData<List<String>> albums;
    public DisposableHandle disposable;

    public AlbumViewModel() {
        super();
        // Starts empty, so observers get a list before the load finishes.
        this.albums = new MutableLiveData<>(Collections.emptyList());
        // Loads the albums in the background and delivers them on the main thread
        SingleResult albumSource =
                new CreateSingleResult<>(AlbumSource.INSTANCE);
        // The load runs once per ViewModel, on IO, and results are set on the main thread.
        this.disposable = albumSource
                .subscribeOn(WorkSchedulers.IO)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe((ValueConsumer<List>) this.albums::setValue, FunctionDefaults.ERROR_MISSING);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing stops a pending load from setting albums after the ViewModel is cleared.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
