/*
 * Holds one source's music list as LiveData and reloads it asynchronously: loadMusics runs the
 * subclass's getCurrentList on an io thread and hands the result to updateList on the main thread,
 * setting the loading flag before and clearing it after. init must come before getMusicList, and
 * only its first call sets the source id. Subclasses supply the list, sorting and removal.
 */
package app.music.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.MusicPlaylist;
import app.music.multichoice.MusicSelectionState;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 音频列表 ViewModel
 */
public abstract class MusicListViewModel extends ViewModel {

    public String sourceId = "";
    public String titleSummary = "";

    /**
     * Starts as an empty list, so an observer gets a non-null value before the first load
     * finishes.
     */
    public final MutableLiveData<List<Music>> musicList = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public Disposable disposable;
    public boolean initialized;
    // 为 true 时下一次列表更新不计算差异，直接刷新全部数据
    public boolean skipNextUpdate;

    @NonNull
    public abstract MusicPlaylist.SortOrder getSortOrder();

    @NonNull
    public LiveData<List<Music>> getMusicList() {
        if (!initialized) {
            throw new IllegalStateException("MusicListViewModel not init yet.");
        }
        return musicList;
    }

    @NonNull
    public abstract List<Music> getCurrentList();

    public void init(@NonNull String sourceId) {
        Objects.requireNonNull(sourceId);
        if (!initialized) {
            initialized = true;
            this.sourceId = sourceId;
            loadMusics();
        }
    }

    public final void loadMusics() {
        // Disposing a pending load first keeps an older, slower result from overwriting the newer
        // one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // LiveData.setValue must run on the main thread, so loadMusics must as well.
        loading.setValue(true);

        disposable = new SingleCreate<>(new MusicListLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicListConsumer(this), Functions.ON_ERROR_MISSING);
    }

    public void updateList(@NonNull List<Music> data) {
        Objects.requireNonNull(data);
        titleSummary = snow.player.ui.ListSummary.join(data, TitleExtractor.INSTANCE);
        // The list is copied, so later changes to the caller's list do not reach observers.
        musicList.setValue(new ArrayList<>(data));
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Nothing was started before init, so there is nothing to dispose or reset.
        if (!initialized) {
            return;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Objects.requireNonNull(MusicSelectionState.getInstance());
        // Clears the shared selection state under the class lock when this view model is cleared.
        synchronized (MusicSelectionState.class) {
            MusicSelectionState.instance = null;
        }
    }

    public abstract void setSortOrder(@NonNull MusicPlaylist.SortOrder sortOrder);

    public abstract void removeMusic(@NonNull Music music);

}
