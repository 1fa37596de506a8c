/*
 * Robolectric tests of the exit screen: its grid of cross-promoted apps, each opening its store
 * page, and the two-step exit. That exit goes from a back press to a bottom sheet, then to a final
 * dialog. open() gives the ad config and puts two items in MyApplication.adItems before the
 * activity is built, so the grid has entries to show. The last test skips both steps to show the
 * dialogs still appear.
 */
package com.elririo.clap.flashlight.Tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.clap.flashlight.AppTest;
import com.elririo.clap.flashlight.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdViewExitActivityTest extends AppTest {

    private AdViewExitActivity open() {
        giveAdConfig();
        String[][] apps = {{"Torch Compass", "com.example.torch.compass"}, {"Night Light", "com.example.night.light"}};
        for (String[] app : apps) {
            MyApplication.AdItem item = new MyApplication.AdItem();
            item.appName = app[0];
            item.packageName = app[1];
            // An android.resource URI to the app's own on drawable, so loading the icon needs no
            // network.
            item.iconUrl = "android.resource://com.elririo.clap.flashlight/drawable/on";
            MyApplication.adItems.add(item);
        }
        return Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
    }

    @Test
    public void gridOpensTheClickedAppsStorePage() {
        AdViewExitActivity exit = open();
        assertEquals("native-0", exit.nativeAd.getPlacementId());
        assertTrue(hasFacebookNativeAd(exit.findViewById(R.id.native_ad_container1)));
        ViewGroup grid = exit.adRecyclerView;
        assertEquals(2, grid.getChildCount());
        assertEquals("Night Light", ((TextView) grid.getChildAt(1).findViewById(R.id.local_ad_name)).getText().toString());

        // The expected URL is the https store page built from the clicked item's packageName,
        // com.example.night.light.
        click(grid.getChildAt(1));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.night.light",
                nextStarted().getData().toString());
    }

    @Test
    public void backAsksAndNoReturnsToTheStartScreen() {
        AdViewExitActivity exit = open();
        exit.onBackPressed();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        click(sheet.findViewById(R.id.exit_no));
        assertFalse(sheet.isShowing());
        assertEquals(TapToStartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(exit.isFinishing());
    }

    /**
     * Yes replaces the sheet with another dialog. getLatestDialog is read again after the click so
     * the checks look at that new dialog, whose final_yes finishes the activity.
     */
    @Test
    public void yesShowsTheLastDialogWhoseButtonClosesTheApp() {
        AdViewExitActivity exit = open();
        exit.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes));
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last.isShowing());
        assertTrue(hasFacebookNativeAd(last.findViewById(R.id.native_ad_container)));

        click(last.findViewById(R.id.final_yes));
        assertFalse(last.isShowing());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void yesShowsTheLastDialogWithoutAdConfig() {
        // Built without open(), so no ad config is given and no items are added, yet the final
        // dialog and its button must still appear.
        AdViewExitActivity exit = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
        exit.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes));
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last.isShowing());
        assertNotNull(last.findViewById(R.id.final_yes));
    }
}
