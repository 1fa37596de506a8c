package com.elririo.clap.flashlight;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.clap.flashlight.Tap.MyApplication;
import com.elririo.clap.flashlight.Tap.Splash_Screen;
import com.facebook.ads.AdView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsbackend.AdsBackend;
import app.ads.local.common.util.AdConfig;
import app.ads.local.common.util.AdmobConfig;

/**
 * Runs each test on a fresh app: the static state that screens share is emptied first, and a
 * test that needs the ads backend starts its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected AdsBackend backend;

    @Before
    public void freshApp() {
        app = RuntimeEnvironment.getApplication();
        Splash_Screen.adConfigs.clear();
        MyApplication.adItems.clear();
        AdmobConfig.loaded = false;
        Setting.toggleState.clear();
        FlashService.camera = null;
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    protected void startBackend() throws IOException {
        backend = new AdsBackend(AdsBackend.DATA);
        MyApplication.backendUrl = backend.url();
    }

    /** Two ad config entries, as the splash fills them, and the AdMob ids, as fetchAds sets them. */
    protected static void giveAdConfig() {
        for (int i = 0; i < 2; i++) {
            AdConfig config = new AdConfig();
            config.fbBanner1 = "banner1-" + i;
            config.fbBanner2 = "banner2-" + i;
            config.fbBanner3 = "banner3-" + i;
            config.fbInter1 = "inter1-" + i;
            config.fbInter2 = "inter2-" + i;
            config.fbInter3 = "inter3-" + i;
            config.fbNative = "native-" + i;
            Splash_Screen.adConfigs.add(config);
        }
        AdmobConfig.interstitialId = "admob-inter";
        AdmobConfig.bannerId = "admob-banner";
        AdmobConfig.nativeId = "admob-native";
        AdmobConfig.appId = "admob-app";
        AdmobConfig.loaded = true;
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits up to 15 s for answers from other threads, running the main looper meanwhile. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Asserts that a screen's ads are bound: the Facebook native ad unit, the AdMob content ad, and
     * the Facebook banner of the given placement.
     */
    protected static void assertAdsBound(Activity screen, String bannerId) {
        assertTrue(hasFacebookNativeAd(screen.findViewById(R.id.native_ad_container)));
        assertTrue(hasContentAd(screen.findViewById(R.id.fl_adplaceholder)));
        ViewGroup banner = screen.findViewById(R.id.adViewContainer);
        assertEquals(bannerId, ((AdView) banner.getChildAt(0)).getPlacementId());
    }

    /** Whether a Facebook native ad unit (fb_ad_unit) is bound into the view. */
    protected static boolean hasFacebookNativeAd(View root) {
        return root.findViewById(R.id.native_ad_title) != null;
    }

    /** Whether the AdMob content ad (ad_content) is bound into the view. */
    protected static boolean hasContentAd(View root) {
        return root.findViewById(R.id.contentad_headline) != null;
    }
}
