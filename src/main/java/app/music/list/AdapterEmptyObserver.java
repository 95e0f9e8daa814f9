package app.music.list;

import androidx.lifecycle.Observer;

public final class AdapterEmptyObserver implements Observer<Boolean> {

    public final MusicListAdapter adapter;

    public AdapterEmptyObserver(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        adapter.loading = aBoolean;
        // Only when the list is empty is row 0 refreshed to show the loading state; otherwise
        // nothing is redrawn.
        if (adapter.musicList.isEmpty()) {
            adapter.notifyItemChanged(0);
        }
    }

}
