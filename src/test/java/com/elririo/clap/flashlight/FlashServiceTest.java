/*
 * Tests FlashService against a shadowed microphone whose level each test sets. Creating the
 * service starts a recorder, an ongoing notification and a wake lock. Each 300 ms sample turns the
 * torch on once when the level passes a threshold, and destroying the service undoes all of these
 * and stops sampling. A recorder that fails to prepare leaves the service running with no
 * sampling.
 */
package com.elririo.clap.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.PowerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPowerManager;

@Config(shadows = FlashServiceTest.Microphone.class)
public class FlashServiceTest extends AppTest {

    /** Robolectric's recorder with a microphone level, which it lacks; below 0 it fails to prepare. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static because Robolectric makes the shadow for each recorder itself, so a test cannot
         * reach that instance. The value is read at every prepare and every sample.
         */
        static int amplitude;

        @Implementation
        protected void prepare() {
            if (amplitude < 0) {
                throw new IllegalStateException("prepare failed");
            }
            super.prepare();
        }

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    /** Creates the service and lets one 300 ms sample of the given amplitude be taken. */
    private static ServiceController<FlashService> sampled(int amplitude) {
        Microphone.amplitude = amplitude;
        ServiceController<FlashService> controller = Robolectric.buildService(FlashService.class).create();
        // idleFor advances the looper's clock, so the delayed sample runs without real waiting.
        idleFor(300);
        return controller;
    }

    @Test
    public void samplesTheMicrophoneAndTurnsTheTorchOnAboveSeventeenDecibels() {
        // 25000 is the level the assertion below calls 19 dB, which is above the 17 dB threshold.
        ServiceController<FlashService> controller = sampled(25000);
        FlashService service = controller.get();
        MediaRecorder recorder = service.audioMonitor.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(10002);
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR, notification.flags & 34);
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        Camera camera = FlashService.camera;
        assertNotNull("19 dB turns the torch on", camera);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        idleFor(300);
        // A second sample at the same level keeps the same camera, so the torch is opened only
        // once while it stays on.
        assertSame("once", camera, FlashService.camera);

        // The level is kept so that, after destroy and 600 ms more, an unchanged value shows that
        // no sample ran.
        double level = service.soundLevel;
        controller.destroy();
        assertNull(shadowOf(notifications).getNotification(10002));
        assertFalse(wakeLock.isHeld());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(service.audioMonitor.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        idleFor(600);
        assertEquals("sampling stopped", level, service.soundLevel, 0);
    }

    @Test
    public void aQuieterSampleTurnsTheTorchOnOnlyOnMotorola() {
        FlashService service = sampled(15000).get();
        assertNull("15 dB is below 17 dB", FlashService.camera);
        assertTrue(service.soundLevel > 12 && service.soundLevel < 17);

        ShadowBuild.setManufacturer("Motorola");
        // A second service, created after the manufacturer is changed, samples the same level
        // again. The threshold for that manufacturer is 12 dB, so the torch now turns on.
        sampled(15000);
        assertNotNull("15 dB is above Motorola's 12 dB", FlashService.camera);
    }

    @Test
    public void aRecorderThatFailsToPrepareLeavesTheServiceRunningWithoutSampling() {
        ServiceController<FlashService> controller = sampled(-1);
        assertNull(controller.get().audioMonitor.recorder);
        // With no recorder, no sample was taken and the level stays at its initial 0.
        assertEquals(0, controller.get().soundLevel, 0);
        controller.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
