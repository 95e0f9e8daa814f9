/*
 * Copies the loading flag onto the adapter; row 0 is redrawn only while the adapter holds no
 * music, and otherwise nothing is refreshed.
 */
package app.music.list;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer<Boolean> {

    public final MusicListAdapter adapter;

    public LoadingStateObserver(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Boolean loading) {
        adapter.loading = loading;
        if (adapter.musicList.isEmpty()) {
            adapter.notifyItemChanged(0);
        }
    }

}
