/*
 * With storage permission granted, the photo gate starts the picker with span count 3, a limit of
 * 3 selected items and JPEG-only mime types, then finishes. The second test writes a green JPEG
 * into a DCIM folder under a temporary storage root, points the media provider at that root
 * through a system property, and checks that the picker's first grid cell shows green pixels.
 */
package com.pelvalix.mirroring.tvcast.videos.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.providers.media.MediaProvider;
import com.jay.daguerre.internal.DaguerreActivity;
import com.jay.daguerre.internal.ConfigParams;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoGateTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears the storage root so later tests do not read this test's temporary folder.
        System.clearProperty(MediaProvider.STORAGE_PROPERTY);
    }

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
        // The mime types are read from the picker's config singleton, not from the intent.
        assertArrayEquals(new String[]{"image/jpeg"}, ConfigParams.InstanceHolder.INSTANCE.mimeTypes);
        assertTrue(gate.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePickerShowsThePhotoOfTheStorageFolder() throws Exception {
        Bitmap green = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(storage.newFolder("DCIM"), "green.jpg"))) {
            green.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The root is set before the provider is registered under the media authority.
        System.setProperty(MediaProvider.STORAGE_PROPERTY, storage.getRoot().getAbsolutePath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Set directly, since the picker is started here without going through the gate.
        ConfigParams.InstanceHolder.INSTANCE.mimeTypes = new String[]{"image/jpeg"};
        DaguerreActivity picker = Robolectric.buildActivity(DaguerreActivity.class).setup().get();

        // The first cell is taken as the first child of the second child of the content root, so
        // it depends on the picker's layout order.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ImageView cell = (ImageView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // The image loads asynchronously, so the test waits until the cell holds a BitmapDrawable.
        VideoScreensTest.waitFor(() -> cell.getDrawable() instanceof BitmapDrawable);
        int pixel = ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(10, 10);
        // JPEG at quality 90 shifts colors a little, so thresholds are used instead of comparing
        // against Color.GREEN.
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 50 && Color.blue(pixel) < 50);
    }
}
