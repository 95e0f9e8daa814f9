/*
 * Puts each new album list into the adapter as a fresh copy and redraws every row, which also
 * switches between the placeholder and the album rows.
 */
package app.image.request.base.browser.album;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public final class AlbumListObserver implements Observer {
    public final AlbumListAdapter adapter;

    public AlbumListObserver(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object data) {
        List list = (List) data;
        adapter.albums = new ArrayList<>(list);
        adapter.notifyDataSetChanged();
    }
}
