package com.pelvalix.mirroring.tvcast.videos.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.jay.daguerre.internal.DaguerreActivity;
import com.jay.daguerre.internal.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoGateTest {

    @Test
    public void withTheStoragePermissionTheGateOpensThePicker() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RequireExternalStoragePermissionToPhoto gate =
                Robolectric.buildActivity(RequireExternalStoragePermissionToPhoto.class).setup().get();

        Intent picker = shadowOf(gate).getNextStartedActivity();
        assertEquals(DaguerreActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("spanCount", 0));
        assertEquals(3, picker.getIntExtra("maxSelectable", 0));
        assertArrayEquals(new String[]{"image/jpeg"}, Options.Holder.a.b);
        assertTrue(gate.isFinishing());
    }
}
