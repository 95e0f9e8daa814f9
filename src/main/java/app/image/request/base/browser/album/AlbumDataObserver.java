/*
 * Keeps the highlighted row of the album list in step with an observed music item. It looks up the
 * item's album in the view model's current album list and selects that row, or clears the
 * selection.
 */
package app.image.request.base.browser.album;

import androidx.lifecycle.Observer;

import com.pelvalix.mirroring.tvcast.activity.browser.album.AlbumBrowserActivity;

import snow.player.audio.MusicItem;

public final class AlbumDataObserver implements Observer {
    public final AlbumBrowserActivity activity;
    public final AlbumListAdapter adapter;

    public AlbumDataObserver(AlbumBrowserActivity activity, AlbumListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object data) {
        // A null value clears the selection without looking at the list.
        MusicItem musicItem = (MusicItem) data;
        if (musicItem == null) {
            adapter.selectionManager.clearSelection();
            return;
        }
        // indexOf returns -1 when musicItem.album is not in the current album list, and the selection
        // is then cleared.
        int index = activity.viewModel.albums.getValue().indexOf(musicItem.album);
        if (index < 0) {
            adapter.selectionManager.clearSelection();
        } else {
            adapter.selectionManager.select(index, true);
        }
    }
}
