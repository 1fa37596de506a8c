/*
 * Tests Compassnew with a shadow orientation sensor. Each heading reading starts a rotation of the
 * compass image, and its app-install ad and banner bind from the given config. Pausing unregisters
 * the activity from the sensor manager.
 */
package com.elririo.clap.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

public class CompassnewTest extends AppTest {

    @Test
    public void headingReadingsTurnTheCompassUntilPaused() {
        giveAdConfig();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor is added before the activity is built, so it is there when setup
        // registers the activity for readings.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensorManager).addSensor(orientation);
        ActivityController<Compassnew> controller = Robolectric.buildActivity(Compassnew.class).setup();
        Compassnew compass = controller.get();

        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{90.4f, 0, 0}).build());
        RotateAnimation turn = (RotateAnimation) compass.compassImage.getAnimation();
        // For a 90.4 reading the turn runs from 1 to -90 degrees; as the expected values show, the
        // target is the heading rounded and negated.
        assertEquals(1f, ReflectionHelpers.<Float>getField(turn, "mFromDegrees"), 0f);
        assertEquals(-90f, ReflectionHelpers.<Float>getField(turn, "mToDegrees"), 0f);

        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{179.6f, 0, 0}).build());
        turn = (RotateAnimation) compass.compassImage.getAnimation();
        // The next turn starts where the last one ended, at -90. It goes to 179.6 rounded and
        // negated, which is -180.
        assertEquals(-90f, ReflectionHelpers.<Float>getField(turn, "mFromDegrees"), 0f);
        assertEquals(-180f, ReflectionHelpers.<Float>getField(turn, "mToDegrees"), 0f);

        View nativeAd = compass.findViewById(R.id.fl_adplaceholder5);
        assertNotNull("the app-install ad is bound", nativeAd.findViewById(R.id.appinstall_headline));
        assertEquals(View.INVISIBLE, nativeAd.findViewById(R.id.appinstall_price).getVisibility());
        ViewGroup banner = compass.findViewById(R.id.l_adview);
        // The banner is the first child of its container and uses the bannerId that giveAdConfig
        // sets.
        assertEquals("admob-banner", ((com.google.android.gms.ads.AdView) banner.getChildAt(0)).getAdUnitId());

        assertTrue(shadowOf(sensorManager).hasListener(compass));
        // Pausing must remove the activity as a listener, so readings stop reaching a screen that
        // is not shown.
        controller.pause();
        assertFalse(shadowOf(sensorManager).hasListener(compass));
    }
}
