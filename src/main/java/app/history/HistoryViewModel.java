package app.history;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import h.d.q_2;

import java.util.Collections;
import java.util.List;

public class HistoryViewModel extends ViewModel {

    /**
     * Starts as an empty list rather than null, so observers and listeners can read it before
     * loading finishes.
     */
    public final MutableLiveData<List<HistoryEntity>> items = new MutableLiveData<>(Collections.emptyList());
    public h.d.w.b disposable;

    public HistoryViewModel() {
        super();
        // Load the history in the background and publish it on the main thread
        q_2 o = new h.d.a0.e.f.a<>(LoadHistoryTask.instance)
                .h(h.d.b0.a.b)
                .c(h.d.v.a.a.a());
        // Kept so that onCleared can dispose it once the view model is cleared.
        disposable = o.f((h.d.z.d_2<List>) items::setValue, h.d.a0.b.a.e);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        h.d.w.b disposable = this.disposable;
        if (disposable != null && !disposable.f())
            disposable.dispose();
    }

}
