/*
 * Starts the app's Application and checks what startup sets up: the static instance, lookup from
 * its base context, a positive status bar height, an mmkv folder under the files dir, the music
 * store and a tracker.
 */
package com.pelvalix.mirroring.tvcast.videos;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.data.MusicRepository;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startUpOpensTheStoreAndTheSettings() {
        App app = (App) RuntimeEnvironment.getApplication();

        assertSame(app, App.instance);
        assertSame(app, App.from(app.getBaseContext()));
        assertTrue(app.statusBarHeight > 0);
        assertTrue(new File(app.getFilesDir(), "mmkv").isDirectory());
        assertNotNull(MusicRepository.getInstance().musicBox);
        assertNotNull(app.getTracker());
    }
}
