/*
 * Shows a compass image that turns with the orientation sensor's azimuth, with a banner and a
 * native app-install ad around it. onCreate loads the ads only when the splash screen's adConfigs
 * list is non-null and non-empty, and the banner also requires AdmobConfig.loaded. The sensor
 * listener is registered in onCreate and onResume and removed in onPause, and each reading
 * animates compassImage from lastRotation to the new angle. The native ad callback inflates a
 * layout, fills it through bindNativeAd and swaps it into its placeholder frame.
 */
package com.elririo.clap.flashlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import common.util.AdUtils;

import com.elririo.clap.flashlight.Tap.Splash_Screen;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.internal.zzaky;
import com.google.android.gms.internal.zzkh;
import com.google.android.gms.internal.zzlc;
import com.google.android.gms.internal.zzlo;
import com.google.android.gms.internal.zzsq;
import com.google.android.gms.internal.zzwe;

import app.ads.local.common.util.AdmobConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.List;

public class Compassnew extends Activity implements SensorEventListener{

    public ImageView compassImage;
    /**
     * Angle in degrees the image was last animated to; the first animation starts from 1 degree.
     */
    public float lastRotation;
    public SensorManager sensorManager;

    /**
     * Static route from the anonymous ad listener to bindNativeAd on the given activity.
     */
    public static void bindNativeAdFrom(Compassnew compassnew, NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        compassnew.bindNativeAd(nativeAppInstallAd, adView);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public Compassnew() {
        this.lastRotation = 1;
    }
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.compsnew);
        if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0) {
            loadNativeAd();
            loadBannerAd();
        }
        this.compassImage = (ImageView) findViewById(R.id.imageViewCompass);
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registering here and again in onResume is balanced by only one unregister, in onPause.
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        this.sensorManager.unregisterListener(this);
    }

    public void onResume() {
        super.onResume();
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is the azimuth in degrees, rounded to whole degrees, e.g. 89.6 becomes 90.
        float azimuth = Math.round(sensorEvent.values[0]);
        // Pivots relative to the image itself, so 0.5f turns it about its center.
        RotateAnimation rotateAnimation = new RotateAnimation(this.lastRotation, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(210);
        // fillAfter keeps the image at the end angle until the next reading restarts the animation
        // from it, e.g. from -90 to -92 when the azimuth moves from 90 to 92.
        rotateAnimation.setFillAfter(true);
        this.compassImage.startAnimation(rotateAnimation);
        // Stored negated so the next animation starts where this one ends.
        this.lastRotation = -azimuth;
    }

    public void loadBannerAd() {
        if (AdmobConfig.loaded) {
            // A new banner view is built on each call and appended to the l_adview container.
            AdView adView = new AdView(getApplicationContext());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdUnitId(AdmobConfig.bannerId);
            adView.setAdSize(AdSize.BANNER);
            adView.loadAd(adRequest);
            LinearLayout linearLayout = findViewById(R.id.l_adview);
            linearLayout.addView(adView);
        }
     }

    public  void loadNativeAd(){
        // Initializes ads with the configured app id before building the loader for the native
        // unit id.
        AdUtils.initialize(this, AdmobConfig.appId);
        String adUnitId = AdmobConfig.nativeId;
        AdUtils.checkNotNull(this, "context cannot be null");
        zzlo loaderBuilder = zzlc.zzik().zzb(this, adUnitId, new zzwe());
        try {
            // On load, the callback replaces anything in fl_adplaceholder5 with a freshly inflated
            // admob_big_native view bound to the ad.
            loaderBuilder.zza(new zzsq(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    FrameLayout frameView = findViewById(R.id.fl_adplaceholder5);
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.admob_big_native, null);
                    Compassnew.bindNativeAdFrom(Compassnew.this,appInstallAd, adView);
                    frameView.removeAllViews();
                    frameView.addView(adView);
                }
            }));
        } catch (RemoteException e) {
            // Each builder step catches RemoteException and only logs it, so the remaining steps
            // still run.
            zzaky.zzc("Failed to add app install ad listener", e);
        }

        try {
            loaderBuilder.zzb(new zzkh(new AdListener() {
                // Load failures are ignored; the placeholder keeps whatever it holds.
                public void onAdFailedToLoad(int errorCode) {
                }
            }));
        } catch (RemoteException e) {
            zzaky.zzc("Failed to set AdListener.", e);
        }
        AdLoader adLoader = null;
        try {
            // If building fails, adLoader stays null and no ad is requested.
            adLoader = new AdLoader(this, loaderBuilder.zzdi());
        } catch (RemoteException e) {
            zzaky.zzb("Failed to build AdLoader.", e);
        }
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Accuracy changes are ignored; only the angle is used.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Binds the ad's assets into adView: first registers each child view as an asset slot, then
     * fills them, then hands the ad to the view. The casts assume the admob_big_native layout has
     * a TextView, Button, ImageView or RatingBar at each of these ids.
     */
    public final void bindNativeAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        // Only the first image is shown; an empty list leaves the image view as inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // A missing price, store or rating hides its view with INVISIBLE, which keeps its layout
        // space so the card does not shift.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is set and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }


}
