/*
 * Checks the storage permission gate. With the permission granted it starts MainActivity and
 * finishes, or for a VIEW intent on a video it starts VideoActivity with the same data and no
 * action. Refused, it opens the app settings dialog for a result, shows the rationale text, and
 * finishes when that result comes back canceled.
 */
package com.pelvalix.mirroring.tvcast.videos.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import com.pelvalix.mirroring.tvcast.R;

@RunWith(RobolectricTestRunner.class)
public class RequireExternalStoragePermissionActivityTest {

    @Test
    public void withThePermissionItOpensTheMainScreenOrPlaysAViewedVideo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity gate = Robolectric.buildActivity(RequireExternalStoragePermissionActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        Uri video = Uri.parse("file:///sdcard/Movies/a.mp4");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(video, "video/mp4");
        gate = Robolectric.buildActivity(RequireExternalStoragePermissionActivity.class, view).setup().get();
        Intent started = shadowOf(gate).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // Only the data is passed on, so the video screen does not receive a VIEW action.
        assertNull(started.getAction());
        assertEquals(video, started.getData());
    }

    @Test
    public void refusedForGoodItOffersTheSettingsAndFinishesWhenStillRefused() {
        RequireExternalStoragePermissionActivity gate =
                Robolectric.buildActivity(RequireExternalStoragePermissionActivity.class).setup().get();
        String[] requested = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, requested[0]);

        // Robolectric records the request but delivers no result, so the denial is fed in by hand.
        gate.onRequestPermissionsResult(6, requested, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult settings = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(16061, settings.requestCode);
        // Starts the holder activity from the recorded intent so its dialog can be inspected.
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings.intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(gate.getString(R.string.rationale_askExternalStoragePermissionAgain),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The same request code returns canceled with the permission still missing, so the gate
        // finishes.
        gate.onActivityResult(16061, Activity.RESULT_CANCELED, null);
        assertTrue(gate.isFinishing());
    }
}
