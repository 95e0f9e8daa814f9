package app.musiclist.browser;

import com.pelvalix.mirroring.tvcast.activity.browser.musiclist.MusicListBrowserActivity;

/**
 * Holds the music list browser for the adapter's row actions.
 */
public final class MusicListBrowserCallback implements MusicListAdapter.MusicListClickListener {

    public final MusicListBrowserActivity activity;

    public MusicListBrowserCallback(MusicListBrowserActivity activity) {
        this.activity = activity;
    }
}
