/*
 * Opens the hub, presses back to show the exit dialog fragment found by its tag, and checks that
 * cancel only dismisses the dialog while confirm ends the process with status 0. Since System.exit
 * would stop the test JVM, exitEndsTheProcess installs a SecurityManager whose checkExit throws
 * ExitTrapped with the status, and puts the previous manager back in finally.
 */
package com.pelvalix.mirroring.tvcast.videos.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.pelvalix.mirroring.tvcast.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * A SecurityException, so it can be thrown from checkExit and carry the exit status out to the
     * test.
     */
    private static final class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    private Exitapp_Casttotv_screenmirror show() {
        Main_CastfacebookLive_tv_screenmirror hub =
                Robolectric.buildActivity(Main_CastfacebookLive_tv_screenmirror.class).setup().get();
        ShadowLooper.idleMainLooper();
        hub.onBackPressed();
        ShadowLooper.idleMainLooper();
        return (Exitapp_Casttotv_screenmirror) hub.getSupportFragmentManager().findFragmentByTag("missiles");
    }

    @Test
    public void backOnTheHubAsksAndCancelClosesOnlyTheDialog() {
        Exitapp_Casttotv_screenmirror dialog = show();
        Dialog shown = dialog.getDialog();
        assertTrue(shown.isShowing());
        ((TextView) shown.findViewById(R.id.No_casttv_miracast)).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shown.isShowing());
    }

    @Test
    @SuppressWarnings("removal")
    public void exitEndsTheProcess() {
        Exitapp_Casttotv_screenmirror dialog = show();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Left empty so every other permission check passes, including the setSecurityManager
            // call that restores the previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
        try {
            ((Button) dialog.getDialog().findViewById(R.id.cast_on_tv_instagram_chromecast)).performClick();
            // Reached only if the click returned without asking to exit.
            throw new AssertionError("the app did not exit");
        } catch (ExitTrapped e) {
            assertEquals(0, e.status);
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
