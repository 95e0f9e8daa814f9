/*
 * Tests the local music screen with the four songs set up by MusicScreenTest. A tap on a row plays
 * from that row. Options are reached through chooseMenuItem, which opens a row's option menu and
 * taps one of its items. Menu item 1 toggles the song as a favorite. Menu item 3 asks for
 * confirmation and then sets the song as the ringtone.
 */
package com.pelvalix.mirroring.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.localmusic.LocalMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import snow.player.PlayerState;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalMusicActivityTest extends MusicScreenTest {

    private LocalMusicActivity start() {
        // The screen loads its list asynchronously, so the main looper is idled before the
        // activity is returned.
        LocalMusicActivity activity = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the option menu of the song at the given row, finds the menu dialog shown under the
     * tag "showItemOptionMenu", taps the given item in its list and lets the result be applied.
     */
    private void chooseMenuItem(LocalMusicActivity activity, int song, int item) {
        RecyclerView list = activity.findViewById(R.id.rvMusicList);
        row(list, song).findViewById(R.id.btnOptionMenu).performClick();
        DialogFragment menu = dialog(activity, "showItemOptionMenu");
        row(inDialog(menu, R.id.rvMenuItems), item).performClick();
        idle();
    }

    @Test
    public void listsTheLibraryAndPlaysFromTheTappedSong() {
        LocalMusicActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rvMusicList);
        assertEquals(4, list.getAdapter().getItemCount());
        // Rows follow the library order, so the third row, index 2, shows "Night Rain".
        assertEquals("Night Rain", ((TextView) row(list, 2).findViewById(R.id.tvTitle)).getText().toString());

        row(list, 2).performClick();
        idle();
        PlayerState state = playerState(activity);
        // The player starts at the tapped row's index and plays that song.
        assertEquals(2, state.playPosition);
        assertEquals("Night Rain", state.musicItem.title);
    }

    @Test
    public void favoritesAndUnfavoritesFromTheMenu() {
        LocalMusicActivity activity = start();
        // Choosing the same menu item twice first sets the favorite and then removes it.
        chooseMenuItem(activity, 1, 1);
        assertTrue(repository.isFavorite(songs.get(1)));
        chooseMenuItem(activity, 1, 1);
        assertFalse(repository.isFavorite(songs.get(1)));
    }

    @Test
    public void setsTheSongAsRingtone() {
        LocalMusicActivity activity = start();
        // Item 3 of the first song's menu opens a confirmation shown under the tag
        // "setAsRingtone".
        chooseMenuItem(activity, 0, 3);
        DialogFragment ask = dialog(activity, "setAsRingtone");
        ((androidx.appcompat.app.AlertDialog) ask.requireDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After confirmation, the default ringtone is the first song's file URI.
        assertEquals(Uri.parse("file:///sdcard/Music/blue.mp3"),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }
}
