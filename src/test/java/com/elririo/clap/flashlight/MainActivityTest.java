/*
 * Robolectric tests of the main flashlight screen. The torch switch drives a shadowed Camera and
 * the switch image, and each feature button shows an interstitial before opening its screen.
 * Leaving for the blink screen, or destroying the activity, turns the torch off. Every test builds
 * the activity through open() and reads results from the activity's fields, the camera shadow and
 * the next started intent.
 */
package com.elririo.clap.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.ads.local.common.util.AdmobConfig;

public class MainActivityTest extends AppTest {

    /**
     * Grants the two permissions before setup(), so create, start and resume run with them already
     * held. The controller is returned so a test can also drive pause, resume and destroy.
     */
    private ActivityController<MainActivity> open() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BODY_SENSORS);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Gives the resource id that the image's drawable was built from, so a check can compare it
     * with R.drawable.on or R.drawable.off.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void assertOpens(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void switchTurnsTheTorchOnAndOff() {
        MainActivity main = open().get();
        assertEquals(R.drawable.off, imageOf(main.switchButton));

        click(main.switchButton);
        // Kept before the second tap so the release check looks at the camera that the first tap
        // opened.
        Camera camera = main.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(R.drawable.on, imageOf(main.switchButton));

        click(main.switchButton);
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(main.cameraOpen);
        assertEquals(R.drawable.off, imageOf(main.switchButton));
    }

    @Test
    public void buttonsShowTheirInterstitialThenOpenTheirScreens() {
        giveAdConfig();
        MainActivity main = open().get();
        assertEquals("inter2-0", main.compassAd.getPlacementId());
        assertEquals("inter3-0", main.soundAd.getPlacementId());
        assertEquals("admob-inter", main.admobInterstitial.getAdUnitId());
        ViewGroup banner = main.findViewById(R.id.adViewContainer);
        assertEquals("banner2-0", ((com.facebook.ads.AdView) banner.getChildAt(0)).getPlacementId());
        ViewGroup admobBanner = main.findViewById(R.id.l_adview);
        assertEquals("admob-banner", ((com.google.android.gms.ads.AdView) admobBanner.getChildAt(0)).getAdUnitId());

        View[] buttons = {main.compassButton, main.frontlightButton, main.blinkButton, main.soundButton};
        Class<?>[] screens = {Compassnew.class, FrontScreenlight.class, blink.class, Setting.class};
        // The two arrays pair by index. The stub interstitial posts its dismissal to the main
        // looper, so the click itself starts nothing, and the screen opens only once idle() runs
        // that callback.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertNull("the interstitial shows first", nextStarted());
            idle();
            assertOpens(screens[i]);
        }

        // The switch waits for the same dismissal: the camera stays closed until idle() delivers
        // it.
        main.switchButton.performClick();
        assertFalse(main.cameraOpen);
        idle();
        assertTrue("the torch goes on when the ad closes", main.cameraOpen);
    }

    @Test
    public void leavingForBlinkReleasesAnOpenCameraOnce() {
        ActivityController<MainActivity> controller = open();
        MainActivity main = controller.get();
        click(main.switchButton);
        Camera camera = main.camera;
        click(main.blinkButton);
        assertOpens(blink.class);
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(main.cameraOpen);
        assertEquals("the switch shows the torch off", R.drawable.off, imageOf(main.switchButton));

        // After resume, one tap must open a fresh camera, and the next pause must leave it open.
        // This shows the release belongs to leaving for blink and not to every pause.
        controller.resume();
        click(main.switchButton);
        assertTrue("one tap turns it on again", main.cameraOpen);
        controller.pause();
        assertTrue("released once, not on every pause", main.cameraOpen);
        assertFalse(shadowOf(main.camera).isReleased());
    }

    @Test
    public void switchWorksWithAdMobIdsButNoAdConfigAndClosingTheScreenTurnsTheTorchOff() {
        // Set without calling giveAdConfig, so the AdMob ids count as loaded while no ad config is
        // given.
        AdmobConfig.loaded = true;
        ActivityController<MainActivity> controller = open();
        MainActivity main = controller.get();
        click(main.switchButton);
        assertTrue(main.cameraOpen);

        controller.pause().stop().destroy();
        assertFalse(main.cameraOpen);
    }
}
