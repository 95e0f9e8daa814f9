/*
 * Checks the search screen against the four songs of the shared store. Typing a keyword filters
 * the results, and a result's play button starts that song. An empty keyword leaves one blank row,
 * and the back key in the editor finishes the screen. Each test types through the EditTextEx at
 * the front of the search bar and idles, so the filtering triggered by the text change runs before
 * the results are read.
 */
package com.pelvalix.mirroring.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.search.SearchActivity;
import com.pelvalix.mirroring.tvcast.widget.EditTextEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchActivityTest extends MusicScreenTest {

    private SearchActivity start() {
        // The type goes in as the ordinal of MUSIC_LIST, and KEYWORD carries the string shown.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new android.content.Intent(app, SearchActivity.class)
                        .putExtra("TYPE", SearchActivity.SearchType.MUSIC_LIST.ordinal())
                        .putExtra("KEYWORD", "__local_music")).setup().get();
        idle();
        return activity;
    }

    private static EditTextEx editor(SearchActivity activity) {
        // Assumes the editor is the first child of the search bar; a different child order breaks
        // this cast.
        return (EditTextEx) ((android.view.ViewGroup) activity.findViewById(R.id.searchBar)).getChildAt(0);
    }

    private static void type(SearchActivity activity, String text) {
        editor(activity).setText(text);
        idle();
    }

    @Test
    public void aKeywordFindsTheSongsAndATapPlaysOne() {
        SearchActivity activity = start();
        // Of the four stored titles only Blue Sky and Blue Moon contain blue, giving two results.
        // Blue Moon is listed first, though Blue Sky was stored first.
        type(activity, "blue");
        RecyclerView results = activity.findViewById(R.id.rvSearchResult);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("Blue Moon", ((TextView) row(results, 0).findViewById(R.id.tvTitle)).getText().toString());

        // Row 1 is therefore Blue Sky, and its play button makes it the player's current item.
        row(results, 1).findViewById(R.id.btnPlay).performClick();
        idle();
        assertEquals("Blue Sky", activity.playerClient.playerState.musicItem.title);
    }

    @Test
    public void anEmptyKeywordShowsNothing() {
        SearchActivity activity = start();
        type(activity, "blue");
        // Clearing the keyword after a search replaces the results with a single row whose view is
        // a TextView with empty text.
        type(activity, "");
        RecyclerView results = activity.findViewById(R.id.rvSearchResult);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("", ((TextView) row(results, 0)).getText().toString());
    }

    @Test
    public void theBackKeyInTheEditorClosesTheScreen() {
        SearchActivity activity = start();
        // The back key reaches the editor through onKeyPreIme, before the input method sees it,
        // and the screen finishes on it.
        editor(activity).onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
