/*
 * Tests the SOS blink screen. Its ads bind from the given config, and the seek bar sets the blink
 * delay. The toggle starts a thread that switches the camera between torch and off, and turning it
 * off or leaving the screen ends that thread and frees the camera.
 */
package com.elririo.clap.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BlinkTest extends AppTest {

    @Test
    public void sosBlinksTheTorchAtTheDelayUntilTurnedOff() throws Exception {
        giveAdConfig();
        blink sos = Robolectric.buildActivity(blink.class).setup().get();
        assertEquals("native-0", sos.nativeAd.getPlacementId());
        assertAdsBound(sos, "banner3-0");

        // Progress 2 gives a blink delay of 20.
        sos.delaySeekBar.setProgress(2);
        assertEquals(20, sos.blinkDelay);
        sos.toggleButton.setChecked(true);
        assertEquals("Click to Stop SOS", sos.blinkLabel.getText().toString());
        Camera camera = sos.camera;
        Set<String> modes = new HashSet<>();
        long deadline = System.currentTimeMillis() + 5_000;
        // The flash mode is polled every 5 ms for up to 5 s, since the blink thread changes it on
        // its own schedule. The loop ends once both torch and off have been seen.
        while (!(modes.contains("torch") && modes.contains("off")) && System.currentTimeMillis() < deadline) {
            modes.add(camera.getParameters().getFlashMode());
            Thread.sleep(5);
        }
        assertTrue("the torch went on and off: " + modes, modes.contains("torch") && modes.contains("off"));

        Thread thread = sos.blinkThread;
        sos.toggleButton.setChecked(false);
        // join is bounded to 2 s, so a thread that never stops fails the assertion instead of
        // hanging the test.
        thread.join(2_000);
        assertFalse("no blink thread is left", thread.isAlive());
        assertNull(sos.camera);
        assertEquals("Click to Start SOS", sos.blinkLabel.getText().toString());
    }

    @Test
    public void leavingTheScreenStopsTheBlinkAndFreesTheCamera() throws Exception {
        ActivityController<blink> controller = Robolectric.buildActivity(blink.class).setup();
        blink sos = controller.get();
        sos.toggleButton.setChecked(true);
        Thread thread = sos.blinkThread;
        // The back press alone frees the camera, before the lifecycle runs pause, stop and
        // destroy.
        sos.onBackPressed();
        assertNull(sos.camera);

        controller.pause().stop().destroy();
        thread.join(2_000);
        assertFalse("no blink thread is left", thread.isAlive());
    }
}
