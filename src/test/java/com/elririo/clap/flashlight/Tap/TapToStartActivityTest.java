/*
 * Robolectric tests of the start screen against the local backend, which every test starts first.
 * They cover its ads and cross-promotion row, the start button opening the main screen after an
 * interstitial, and the rate, share and more buttons. They also cover back presses online and
 * offline, and the close broadcast. open() waits for MyApplication.adItems to hold the backend's
 * two entries, then idles so the row is filled before any check.
 */
package com.elririo.clap.flashlight.Tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.clap.flashlight.AppTest;
import com.elririo.clap.flashlight.MainActivity;
import com.elririo.clap.flashlight.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.ads.local.common.util.AdmobConfig;

public class TapToStartActivityTest extends AppTest {
    /**
     * The market URI for the app's own package, which rate opens when something can handle it.
     */
    private static final String STORE_PAGE = "market://details?id=com.elririo.clap.flashlight";

    @Before
    public void backendUp() throws Exception {
        startBackend();
    }

    /** Opens the start screen and waits for its cross-promotion list to arrive and show. */
    private TapToStartActivity open() throws Exception {
        TapToStartActivity start = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        waitFor(() -> MyApplication.adItems.size() == 2);
        idle();
        return start;
    }

    private String nextUri() {
        return nextStarted().getData().toString();
    }

    /**
     * The qualifiers fix a 360 by 640 dp screen, so the row and the window have real sizes for the
     * scroll check.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsItsAdsAndTheRowAndStartOpensTheMainScreenAfterTheInterstitial() throws Exception {
        giveAdConfig();
        TapToStartActivity start = open();
        assertEquals("inter1-0", start.interstitialAd.getPlacementId());
        assertEquals("native-0", start.nativeAd.getPlacementId());
        // The AdMob id matches the interstitial id carried by the backend's first entry.
        assertEquals("admob-inter-1", start.admobInterstitial.getAdUnitId());
        assertAdsBound(start, "banner1-0");

        ViewGroup row = start.localAdList;
        assertEquals(2, row.getChildCount());
        assertEquals("Torch Compass", ((TextView) row.getChildAt(0).findViewById(R.id.local_ad_name)).getText().toString());
        assertEquals("Night Light", ((TextView) row.getChildAt(1).findViewById(R.id.local_ad_name)).getText().toString());
        View item = row.getChildAt(1);
        // With immediate set to true, the request scrolls without animation. After idle(), the
        // second item must lie fully between the top and bottom of the decor view.
        item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true);
        idle();
        int[] at = new int[2];
        item.getLocationInWindow(at);
        assertTrue("scrolled into the window", at[1] >= 0
                && at[1] + item.getHeight() <= start.getWindow().getDecorView().getHeight());
        click(item);
        assertEquals("market://details?id=com.example.night.light", nextUri());

        // The stub interstitial posts its dismissal, so MainActivity starts only after idle(),
        // with FLAG_ACTIVITY_CLEAR_TOP set.
        start.startButton.performClick();
        assertNull("the interstitial shows first", nextStarted());
        idle();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void rateShareAndMoreOpenTheirPages() throws Exception {
        giveAdConfig();
        TapToStartActivity start = open();
        click(start.rateButton);
        assertEquals(STORE_PAGE, nextUri());

        click(start.shareButton);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Clap Flashlight", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.elririo.clap.flashlight"));

        // The developer page matches the moreAppsUrl of the backend's first entry.
        click(start.moreButton);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", nextUri());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() throws Exception {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. Only a browser is registered, and only for the http URL, so the market
        // URI fails and the screen must fall back to the web page.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.elririo.clap.flashlight";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        TapToStartActivity start = open();
        click(start.rateButton);
        assertEquals(web, nextUri());
    }

    @Test
    public void moreOpensNothingBeforeTheListArrives() {
        // With the backend stopped, the list never arrives. More is tapped once as set up and once
        // with AdmobConfig.loaded cleared, and neither tap may start anything.
        backend.stop();
        giveAdConfig();
        TapToStartActivity start = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        start.moreButton.performClick();
        AdmobConfig.loaded = false;
        start.moreButton.performClick();
        assertNull(nextStarted());
    }

    @Test
    public void backOpensTheExitScreenOnlineAndClosesOffline() throws Exception {
        TapToStartActivity start = open();
        start.onBackPressed();
        assertEquals(AdViewExitActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(!start.isFinishing());

        // Removing the active network makes the device look offline, so back must finish the
        // screen instead of opening the exit screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start.onBackPressed();
        assertNull(nextStarted());
        assertTrue(start.isFinishing());
    }

    @Test
    public void countsTheInstallAndClosesOnTheCloseBroadcast() throws Exception {
        TapToStartActivity start = open();
        // The key is already set once the screen has opened. idle() lets the ACTION_CLOSE receiver
        // run before the finishing check.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("install_pref_vd", false));
        app.sendBroadcast(new Intent("ACTION_CLOSE"));
        idle();
        assertTrue(start.isFinishing());
    }
}
