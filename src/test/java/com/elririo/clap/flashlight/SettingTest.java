/*
 * Robolectric test of the clap-detection settings screen. Checking its toggle starts FlashService
 * and unchecking it stops the service, and the status text follows each change. The checked state
 * also survives a full teardown of the activity.
 */
package com.elririo.clap.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingTest extends AppTest {

    @Test
    public void toggleStartsAndStopsClapDetectionAndIsKeptOverPause() {
        giveAdConfig();
        ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
        Setting setting = controller.get();
        assertEquals("native-0", setting.nativeAd.getPlacementId());
        assertAdsBound(setting, "banner3-0");

        // setChecked fires the toggle's change listener without any click.
        setting.toggleButton.setChecked(true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FlashService.class.getName(), started.getComponent().getClassName());
        assertEquals("Clap to Turn on Flashlight", setting.statusText.getText().toString());

        // A new instance is built after full teardown, so the checked state must be stored outside
        // the activity.
        controller.pause().stop().destroy();
        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        assertTrue("the checked state comes back", again.toggleButton.isChecked());

        again.toggleButton.setChecked(false);
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(FlashService.class.getName(), stopped.getComponent().getClassName());
        assertEquals("Clap Service Is turnedoff", again.statusText.getText().toString());
    }
}
