/*
 * Tests the history screen with helpers and songs from MusicScreenTest. Three history entries are
 * put straight into the store, and the screen is opened and checked through its list. Each action
 * opens a confirmation dialog found by its tag; a click on that dialog's positive button and an
 * idle main looper then apply the action. The test plays from the second row, removes the first
 * row, then clears the whole history.
 */
package com.pelvalix.mirroring.tvcast.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.activity.history.HistoryActivity;
import com.pelvalix.mirroring.tvcast.store.HistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryActivityTest extends MusicScreenTest {

    @Test
    public void playsAllRemovesOneAndClears() {
        for (int i = 0; i < 3; i++) {
            HistoryEntity entity = new HistoryEntity();
            // Gives the three entries distinct, rising times: 100, 101 and 102.
            entity.timestamp = 100 + i;
            entity.music.setTarget(songs.get(i));
            repository.historyBox.put(entity);
        }
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvHistory);
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, 1).performClick();
        inDialog(dialog(activity, "playMusic"), R.id.btnPositive).performClick();
        idle();
        // Playing from the second row sets the player's position to that row's index, 1.
        assertEquals(1, playerState(activity).playPosition);

        row(list, 0).findViewById(R.id.btnRemove).performClick();
        inDialog(dialog(activity, "removeHistory"), R.id.btnPositive).performClick();
        idle();
        // Removing one entry deletes it from the store and from the list.
        assertEquals(2, repository.historyBox.count());
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btnClearHistory).performClick();
        inDialog(dialog(activity, "clearHistory"), R.id.btnPositive).performClick();
        idle();
        assertEquals(0, repository.historyBox.count());
        // With the store empty, the list still reports a single item.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
