/*
 * Tests of the application's ad-list fetch against the local backend. A package the backend holds
 * fills MyApplication.adItems, sets AdmobConfig from the first entry and reports loaded. A package
 * it does not hold empties the list with no report, and a stopped backend reports failed exactly
 * once. Listener calls are appended to reports, so its text shows both their count and their
 * order.
 */
package com.elririo.clap.flashlight.Tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elririo.clap.flashlight.AppTest;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import adsbackend.AdsBackend;
import app.ads.local.common.util.AdmobConfig;

public class MyApplicationTest extends AppTest {
    private final List<String> reports = new ArrayList<>();

    private void fetchAds() {
        ((MyApplication) app).fetchAds(new MyApplication.AdsLoadListener() {
            @Override
            public void onAdsLoaded() {
                reports.add("loaded");
            }

            @Override
            public void onAdsFailed() {
                reports.add("failed");
            }
        });
    }

    @Test
    public void fetchAdsFillsTheListAndTheAdMobIdsOfTheFirstEntry() throws Exception {
        startBackend();
        fetchAds();
        waitFor(() -> !reports.isEmpty());
        assertEquals("[loaded]", reports.toString());
        assertEquals(2, MyApplication.adItems.size());
        MyApplication.AdItem first = MyApplication.adItems.get(0);
        assertEquals("Torch Compass", first.appName);
        assertEquals("com.example.torch.compass", first.packageName);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", first.moreAppsUrl);
        assertEquals("Night Light", MyApplication.adItems.get(1).appName);
        assertTrue(AdmobConfig.loaded);
        assertEquals("admob-inter-1", AdmobConfig.interstitialId);
        assertEquals("admob-banner-1", AdmobConfig.bannerId);
        assertEquals("admob-native-1", AdmobConfig.nativeId);
        assertEquals("admob-app-1", AdmobConfig.appId);
    }

    @Test
    public void anUnknownPackageLeavesTheListEmptyAndADownBackendReportsFailure() throws Exception {
        backend = new AdsBackend(Files.createTempDirectory("no-ads"));
        MyApplication.backendUrl = backend.url();
        // The blank item proves the fetch clears a list that already has entries. successCode
        // starts at -1 so the wait below ends only when this response writes 0.
        MyApplication.adItems.add(new MyApplication.AdItem());
        ((MyApplication) app).successCode = -1;
        fetchAds();
        waitFor(() -> ((MyApplication) app).successCode == 0);
        // The pause and idle() give any late callback time to arrive before the check that none
        // did.
        Thread.sleep(200);
        idle();
        assertTrue(reports.isEmpty());
        assertTrue(MyApplication.adItems.isEmpty());

        backend.stop();
        ((MyApplication) app).httpClient.setMaxRetriesAndTimeout(1, 100);
        fetchAds();
        waitFor(() -> reports.contains("failed"));
        Thread.sleep(500);
        idle();
        assertEquals("one failure, once the retry has failed too", "[failed]", reports.toString());
        assertTrue(MyApplication.adItems.isEmpty());
    }
}
