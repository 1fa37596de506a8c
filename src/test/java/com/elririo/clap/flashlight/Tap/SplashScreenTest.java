/*
 * Robolectric tests of the splash screen, which fetches ad configs, may show an interstitial, then
 * opens the start screen and finishes. The cases cover a backend that answers and one that is
 * down, where the start screen opens at once. They also cover a backend holding nothing for the
 * package, where it opens on a 7 s timer, plus leaving before that timer and refusing the launch
 * permissions.
 */
package com.elririo.clap.flashlight.Tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.elririo.clap.flashlight.AppTest;
import com.elririo.clap.flashlight.R;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import adsbackend.AdsBackend;

public class SplashScreenTest extends AppTest {

    private Splash_Screen launch() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Splash_Screen.class).setup().get();
    }

    private void assertOpensStartScreen(Intent intent) {
        assertEquals(TapToStartActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void fetchesConfigShowsInterstitialThenOpensStartScreen() throws Exception {
        startBackend();
        Splash_Screen splash = launch();
        // The configs arrive asynchronously, so the test polls for the two entries. At that point
        // the overlay shows and nothing has started yet.
        waitFor(() -> Splash_Screen.adConfigs.size() == 2);
        assertEquals("fb-inter-start", Splash_Screen.adConfigs.get(0).fbInter1);
        assertEquals("fb-native-2", Splash_Screen.adConfigs.get(1).fbNative);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.showingAd).getVisibility());
        assertNull(nextStarted());

        // Advancing main-looper time by one second runs the posted work, including the stub
        // interstitial's dismissal. After that the overlay is gone, the start screen is opening
        // and the ad reference is cleared.
        idleFor(1000);
        assertEquals(View.GONE, splash.findViewById(R.id.showingAd).getVisibility());
        assertOpensStartScreen(nextStarted());
        assertTrue(splash.isFinishing());
        assertNull("the interstitial was shown and dismissed", splash.interstitialAd);
    }

    @Test
    public void opensStartScreenAtOnceWhenTheBackendIsDown() throws Exception {
        // Stopping the backend right after it starts leaves a URL with nothing listening, so the
        // request fails quickly instead of getting an empty answer.
        startBackend();
        backend.stop();
        long started = System.currentTimeMillis();
        Splash_Screen splash = launch();
        waitFor(splash::isFinishing);
        assertTrue("before the 7 s timer", System.currentTimeMillis() - started < 5_000);
        assertOpensStartScreen(nextStarted());
        assertTrue(Splash_Screen.adConfigs.isEmpty());
        Thread.sleep(7_500);
        idle();
        assertNull("no second start screen after the 7 s timer", nextStarted());
    }

    @Test
    public void opensStartScreenAfterSevenSecondsForAPackageTheBackendDoesNotHold() throws Exception {
        // An empty temporary folder makes the backend answer {"success":0} for any package, so
        // only the timer opens the start screen. 6,900 ms leaves a little slack under 7 s.
        backend = new AdsBackend(Files.createTempDirectory("no-ads"));
        MyApplication.backendUrl = backend.url();
        long started = System.currentTimeMillis();
        Splash_Screen splash = launch();
        waitFor(() -> splash.successFlag == 0 && splash.isFinishing());
        assertTrue(System.currentTimeMillis() - started >= 6_900);
        assertOpensStartScreen(nextStarted());
        assertTrue(Splash_Screen.adConfigs.isEmpty());
    }

    @Test
    public void leavingBeforeTheSevenSecondsStopsTheRedirect() throws Exception {
        backend = new AdsBackend(Files.createTempDirectory("no-ads"));
        MyApplication.backendUrl = backend.url();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<Splash_Screen> splash = Robolectric.buildActivity(Splash_Screen.class).setup();
        // Torn down at once; 7.5 s of real time and then idle() run anything the timer posted, and
        // nothing may start.
        splash.pause().stop().destroy();
        Thread.sleep(7_500);
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void asksForPermissionsAndClosesWhenRefused() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // Nothing was granted here, so the launch requests permissions. CAMERA is at index 1 of
        // that request, and the result below denies exactly that entry.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[1]);
        assertFalse(splash.isFinishing());

        splash.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        assertNull(splash.timer);
    }
}
