/*
 * Tests the album and artist browsers and the favorites screen with songs from MusicScreenTest. A
 * tap on a browser row starts a detail screen; tapRow returns the started intent, and the test
 * builds the detail screen from it. listsAndPlays then checks the detail list's titles in order,
 * taps the last row and checks that the player is playing that song. The favorites test also
 * checks that recreating the screen leaves the number of store listeners unchanged.
 */
package com.pelvalix.mirroring.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.browser.album.AlbumBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.browser.artist.ArtistBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.detail.album.AlbumDetailActivity;
import com.pelvalix.mirroring.tvcast.activity.detail.artist.ArtistDetailActivity;
import com.pelvalix.mirroring.tvcast.activity.favorite.FavoriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicBrowseScreensTest extends MusicScreenTest {

    /** Checks the rows of the song list and plays the last one. */
    private void listsAndPlays(Activity activity, String... titles) {
        // Lets the screen's asynchronous list load finish before the rows are read.
        idle();
        RecyclerView list = activity.findViewById(R.id.rvMusicList);
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(list, i).findViewById(R.id.tvTitle)).getText().toString());
        }
        // Taps the last row; with two titles that is row 1.
        row(list, titles.length - 1).performClick();
        idle();
        assertEquals(titles[titles.length - 1], playerState((androidx.fragment.app.FragmentActivity) activity).musicItem.title);
    }

    /**
     * Idles first so the browser's rows exist, then returns the intent the row's tap started.
     */
    private Intent tapRow(Activity browser, int listId, int position) {
        idle();
        row(browser.findViewById(listId), position).performClick();
        return shadowOf(browser).getNextStartedActivity();
    }

    @Test
    public void albumOpensItsSongsAndPlaysOne() {
        Activity browser = Robolectric.buildActivity(AlbumBrowserActivity.class).setup().get();
        Intent intent = tapRow(browser, R.id.rvAlbumBrowser, 1);
        // The second album row, index 1, passes "album:Winter" in the ALBUM extra, and its detail
        // screen lists "Blue Moon" and "Night Rain".
        assertEquals("album:Winter", intent.getStringExtra("ALBUM"));
        listsAndPlays(Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get(), "Blue Moon", "Night Rain");
    }

    @Test
    public void artistOpensItsSongsAndPlaysOne() {
        Activity browser = Robolectric.buildActivity(ArtistBrowserActivity.class).setup().get();
        Intent intent = tapRow(browser, R.id.rvArtistBrowser, 0);
        // The first artist row passes "artist:Anna" in the ARTIST extra; its songs are "Blue Sky"
        // and "Red Sun".
        assertEquals("artist:Anna", intent.getStringExtra("ARTIST"));
        listsAndPlays(Robolectric.buildActivity(ArtistDetailActivity.class, intent).setup().get(), "Blue Sky", "Red Sun");
    }

    @Test
    public void favoritesListAndPlay() {
        // Favorites the third song, "Night Rain", so it is the only song on the favorites screen.
        repository.toggleFavorite(songs.get(2));
        ActivityController<FavoriteActivity> favorites = Robolectric.buildActivity(FavoriteActivity.class).setup();
        listsAndPlays(favorites.get(), "Night Rain");
        // A turned screen keeps its list's one store listener.
        int listeners = repository.favoriteListeners.size();
        favorites.recreate();
        idle();
        assertEquals(listeners, repository.favoriteListeners.size());
    }
}
