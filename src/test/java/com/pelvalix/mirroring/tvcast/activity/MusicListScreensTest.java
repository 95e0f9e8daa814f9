/*
 * Drives the music-list screens through their views under Robolectric, using the store and bound
 * player service that the base class prepares. Each test builds a screen and clicks rows, menu
 * entries and dialog buttons through the helpers here. It idles the main looper so posted work and
 * dialog transactions finish, then checks both the store, through repository, and the list
 * adapters. The helpers look dialogs up by tag, so each expects that dialog to be showing already.
 * A missing one gives null and the test stops with an exception.
 */
package com.pelvalix.mirroring.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.music.multichoice.MusicMultiChoiceAdapter;
import app.music.multichoice.RemoveSongsFromPlaylistTask;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.browser.musiclist.MusicListBrowserActivity;
import com.pelvalix.mirroring.tvcast.activity.detail.musiclist.MusicListDetailActivity;
import com.pelvalix.mirroring.tvcast.activity.localmusic.LocalMusicActivity;
import com.pelvalix.mirroring.tvcast.activity.multichoice.MusicMultiChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Single;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicListScreensTest extends MusicScreenTest {

    /**
     * Opens a row's option menu and clicks one entry by its index. The menu dialog is found by
     * tag, so tag must match the tag the screen shows it under. The index depends on the menu's
     * order: in the list browser's edit menu the test below uses 0 to rename and 1 to delete.
     */
    private void chooseMenuItem(FragmentActivity activity, RecyclerView list, int row, String tag, int item) {
        row(list, row).findViewById(R.id.btnOptionMenu).performClick();
        row(inDialog(dialog(activity, tag), R.id.rvMenuItems), item).performClick();
        idle();
    }

    /**
     * Fills the input field of the dialog shown under tag and presses its positive button. The
     * idle that follows lets the store update and the list refresh before the caller's assertions
     * run.
     */
    private void typeAndConfirm(FragmentActivity activity, String tag, String text) {
        DialogFragment input = dialog(activity, tag);
        ((EditText) inDialog(input, R.id.etInput)).setText(text);
        inDialog(input, R.id.btnPositive).performClick();
        idle();
    }

    /**
     * Picks the first music list in the add dialog and confirms. It is only called when exactly
     * one list, Road, is stored, so row 0 is that list.
     */
    private void addToFirstList(FragmentActivity activity) {
        DialogFragment add = dialog(activity, "addToMusicList");
        row(inDialog(add, R.id.rvItems), 0).performClick();
        inDialog(add, R.id.btnOK).performClick();
        idle();
    }

    /** A long press on a song row opens the multi-choice screen with that song chosen. */
    private MusicMultiChoiceActivity longPressIntoMultiChoice(FragmentActivity from, int song) {
        // The long press starts the multi-choice screen through an intent. Robolectric records
        // that intent without launching it, so the intent is taken from the started-activity queue
        // and the activity is built from it.
        row(from.findViewById(R.id.rvMusicList), song).performLongClick();
        MusicMultiChoiceActivity multi = Robolectric.buildActivity(MusicMultiChoiceActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return multi;
    }

    @Test
    public void createsRenamesAndDeletesAList() {
        MusicListBrowserActivity activity = Robolectric.buildActivity(MusicListBrowserActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.btnCreateMusicList).performClick();
        // Blank input is rejected: two spaces count as no name, so nothing is stored and the
        // invalid-name toast is the latest toast.
        typeAndConfirm(activity, "createMusicList", "  ");
        assertTrue(repository.getMusicLists().isEmpty());
        assertEquals(app.getString(R.string.toast_invalid_name), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnCreateMusicList).performClick();
        typeAndConfirm(activity, "createMusicList", "Road");
        RecyclerView lists = activity.findViewById(R.id.rvMusicListBrowser);
        assertEquals("Road", ((TextView) row(lists, 0).findViewById(R.id.tvMusicListName)).getText().toString());

        // Entry 0 of the edit menu leads to the rename dialog. Afterwards the store finds the list
        // under its new name and the row text follows.
        chooseMenuItem(activity, lists, 0, "editMusicList", 0);
        typeAndConfirm(activity, "renameMusicList", "Trip");
        assertNotNull(repository.getPlaylist("Trip"));
        assertEquals("Trip", ((TextView) row(lists, 0).findViewById(R.id.tvMusicListName)).getText().toString());

        // Entry 1 deletes the list. The store is then empty, yet the adapter still reports one
        // item, so the browser keeps a single row when there are no lists.
        chooseMenuItem(activity, lists, 0, "editMusicList", 1);
        assertTrue(repository.getMusicLists().isEmpty());
        assertEquals(1, lists.getAdapter().getItemCount());
    }

    @Test
    public void addsSongsFromTheMenuAndFromMultiChoiceThenRemovesOne() {
        repository.createPlaylist("Road");
        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        idle();
        RecyclerView songsList = local.findViewById(R.id.rvMusicList);
        // Entry 2 of a song's option menu opens the add-to-list dialog. Adding song 0 gives Road
        // one song.
        chooseMenuItem(local, songsList, 0, "showItemOptionMenu", 2);
        addToFirstList(local);
        assertEquals(1, repository.getPlaylist("Road").getMusicList().size());

        // The long press on song 1 selects it and the click on row 2 adds song 2. Adding from
        // multi-choice therefore takes Road from 1 to 3 songs, and the multi-choice screen
        // finishes.
        MusicMultiChoiceActivity multi = longPressIntoMultiChoice(local, 1);
        row(multi.findViewById(R.id.rvMultiChoice), 2).performClick();
        multi.findViewById(R.id.btnAddToMusicList).performClick();
        addToFirstList(multi);
        assertEquals(3, repository.getPlaylist("Road").getMusicList().size());
        assertTrue(multi.isFinishing());

        // The detail screen is told which list to show through the MUSIC_LIST_NAME extra.
        MusicListDetailActivity detail = Robolectric.buildActivity(MusicListDetailActivity.class,
                new Intent(app, MusicListDetailActivity.class).putExtra("MUSIC_LIST_NAME", "Road")).setup().get();
        idle();
        RecyclerView roadList = detail.findViewById(R.id.rvMusicList);
        assertEquals(3, roadList.getAdapter().getItemCount());
        // Entry 4 of a song's menu in the detail screen asks to remove it. Confirming the
        // removeMusic dialog brings Road to 2 in both the store and the adapter.
        chooseMenuItem(detail, roadList, 0, "showItemOptionMenu", 4);
        inDialog(dialog(detail, "removeMusic"), R.id.btnPositive).performClick();
        idle();
        assertEquals(2, repository.getPlaylist("Road").getMusicList().size());
        assertEquals(2, roadList.getAdapter().getItemCount());
    }

    @Test
    public void multiChoiceSelectsAllAndAddsThemToFavorites() {
        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        idle();
        MusicMultiChoiceActivity multi = longPressIntoMultiChoice(local, 0);
        // Select all picks the four songs stored by the base set-up. The title then shows the
        // selected-count text formatted with 4, and favouring adds all four.
        multi.findViewById(R.id.btnSelectAll).performClick();
        assertEquals(app.getString(R.string.selected_count, 4), ((TextView) multi.findViewById(R.id.tvScreenTitle)).getText().toString());
        multi.findViewById(R.id.btnAddToFavorite).performClick();
        idle();
        assertEquals(4, repository.getFavorites().getMusicList().size());
    }

    @Test
    public void multiChoiceRemovesTheSelectedSongsFromTheList() {
        // Road holds songs 0 to 2. The long press on row 1 selects only that song, so removing the
        // selection leaves 2 songs in the store and in the multi-choice list, with result code 2.
        app.data.MusicPlaylist road = repository.createPlaylist("Road");
        road.getMusicList().addAll(songs.subList(0, 3));
        repository.savePlaylist(road);
        MusicListDetailActivity detail = Robolectric.buildActivity(MusicListDetailActivity.class,
                new Intent(app, MusicListDetailActivity.class).putExtra("MUSIC_LIST_NAME", "Road")).setup().get();
        idle();
        MusicMultiChoiceActivity multi = longPressIntoMultiChoice(detail, 1);
        multi.findViewById(R.id.btnRemoveSelected).performClick();
        inDialog(dialog(multi, "removeSelected"), R.id.btnPositive).performClick();
        idle();
        assertEquals(2, shadowOf(multi).getResultCode());
        assertEquals(2, repository.getPlaylist("Road").getMusicList().size());
        assertEquals(2, ((RecyclerView) multi.findViewById(R.id.rvMultiChoice)).getAdapter().getItemCount());
        // The removal tells its subscriber when it is done.
        Single.create(new RemoveSongsFromPlaylistTask("Road", songs.subList(0, 1))).test().assertValue(true);
        // Running the removal task directly for song 0 takes Road from 2 songs to 1.
        assertEquals(1, repository.getPlaylist("Road").getMusicList().size());
    }

    @Test
    public void multiChoiceSelectionAndRowNumbersFollowMovedAndRemovedSongs() {
        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        idle();
        // Row 1 starts selected. last keeps the view of row 3, whose holder stays bound while the
        // adapter changes below.
        MusicMultiChoiceActivity multi = longPressIntoMultiChoice(local, 1);
        RecyclerView list = multi.findViewById(R.id.rvMultiChoice);
        View last = row(list, 3);
        MusicMultiChoiceAdapter adapter = multi.adapter;
        // Swapping rows 1 and 2 and reporting it with notifyItemMoved moves the selection with the
        // song, from position 1 to position 2.
        Collections.swap(adapter.musicList, 1, 2);
        adapter.notifyItemMoved(1, 2);
        assertEquals(Collections.singletonList(2), adapter.selectionManager.selectedPositions);

        // Removing row 0 moves the last song from position 3 to 2, and its number text becomes 3,
        // one more than its new position. Row numbers are therefore refreshed on removal.
        adapter.musicList.remove(0);
        adapter.notifyItemRemoved(0);
        assertEquals("3", ((TextView) last.findViewById(R.id.tvPosition)).getText().toString());
        idle();
    }
}
