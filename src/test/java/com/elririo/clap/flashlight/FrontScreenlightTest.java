/*
 * Tests FrontScreenlight. Ads bind from the given config, and the toggle sets window brightness to
 * full when checked and to 0.2 when unchecked. The label and background image switch along with
 * it.
 */
package com.elririo.clap.flashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.robolectric.Robolectric;

public class FrontScreenlightTest extends AppTest {

    @Test
    public void toggleRaisesAndLowersTheWindowBrightness() {
        giveAdConfig();
        FrontScreenlight light = Robolectric.buildActivity(FrontScreenlight.class).setup().get();
        assertEquals("native-0", light.nativeAd.getPlacementId());
        assertAdsBound(light, "banner3-0");

        light.tb.setChecked(true);
        // Brightness is set on the window's own attributes, where 1.0 is full, so it affects only
        // this screen and not the system setting.
        assertEquals(1.0f, light.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("Click to Decrease Brightness", light.tv.getText().toString());
        assertEquals(R.drawable.brightnesson, shadowOf(light.tb.getBackground()).getCreatedFromResId());

        light.tb.setChecked(false);
        assertEquals(0.2f, light.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals("Click to increase Brightness", light.tv.getText().toString());
        assertEquals(R.drawable.brithness, shadowOf(light.tb.getBackground()).getCreatedFromResId());
    }
}
