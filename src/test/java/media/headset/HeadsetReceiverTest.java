/*
 * Checks which broadcasts reach HeadsetReceiver's noisy-audio handler: a counting subclass is
 * registered on the application context, broadcasts are sent, and the main looper is idled so they
 * are delivered before the count is asserted.
 */
package media.headset;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeadsetReceiverTest {

    /**
     * Counts onAudioBecomingNoisy calls so each test can assert how many deliveries happened.
     */
    private static final class CountingReceiver extends HeadsetReceiver {
        int noisy;

        CountingReceiver(Context context) {
            super(context);
        }

        @Override
        public void onAudioBecomingNoisy() {
            noisy++;
        }
    }

    @Test
    public void noisyAudioReachesTheHandlerAndPlugEventsDoNot() {
        Context context = RuntimeEnvironment.getApplication();
        CountingReceiver receiver = new CountingReceiver(context);
        receiver.register();

        // The unplug (state 0) must not count; only the noisy broadcast below brings the count to
        // 1.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Delivery waits on the main looper; without idling it, the count would stay 0.
        ShadowLooper.idleMainLooper();

        assertEquals(1, receiver.noisy);
    }

    @Test
    public void unsupportedActionsAreDroppedFromTheFilter() {
        Context context = RuntimeEnvironment.getApplication();
        CountingReceiver receiver = new CountingReceiver(context);
        // Only an unrelated action is requested, so the noisy broadcast sent below is expected to
        // leave the count at 0.
        receiver.register("some.other.ACTION");

        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();

        assertEquals(0, receiver.noisy);
    }
}
