/*
 * Main screen that turns the camera flash on and off as a torch using the legacy Camera API, and
 * opens the other screens, often behind an interstitial ad. Two flags track the torch: flashOn is
 * what the switch icon shows, and cameraOpen is whether this activity holds an open Camera.
 * turnOnFlash and turnOffFlash change cameraOpen, while their callers set flashOn. Button taps
 * store a destination code in pendingScreenAd or pendingSoundAd, then either show a loaded
 * interstitial, whose dismiss callback reads the code and starts that screen, or start the screen
 * at once. pendingAction tells onPause to release the camera when leaving for blink or Setting.
 */
package com.elririo.clap.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elririo.clap.flashlight.Tap.Splash_Screen;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ads.local.common.util.AdmobConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class MainActivity extends Activity {

    public Activity activity;
    /**
     * Valid only while cameraOpen is true; turnOffFlash, onPause and onDestroy release it.
     */
    public Camera camera;
    public ImageView compassButton;
    public InterstitialAd compassAd;
    public Context context;
    public ImageView frontlightButton;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public  ImageView switchButton;
    public ImageView blinkButton;
    public ImageView soundButton;
    public InterstitialAd soundAd;

    public boolean cameraOpen = false;
    public boolean flashOn = false;
    /**
     * 1 means blink was launched and 2 means Setting; onPause sets it to 3 once handled.
     */
    public int pendingAction;
    /**
     * Screen to open when the compass interstitial closes: 1 is Compassnew, 2 is FrontScreenlight.
     */
    public int pendingScreenAd;
    /**
     * Screen to open when the sound interstitial closes: 1 is blink, 2 is Setting.
     */
    public int pendingSoundAd;
    /**
     * Read fresh from the camera before each flash-mode change.
     */
    public Camera.Parameters p;
    /**
     * turnOnFlash attaches this as the preview target before startPreview, so the preview runs
     * without an on-screen surface; 0 is the texture name passed to the constructor.
     */
    public SurfaceTexture mPreviewTextue = new SurfaceTexture(0);


    /**
     * Does nothing unless AdmobConfig.loaded is true. It builds the view with the application
     * context, and each call adds another banner to l_adview.
     */
    public void loadAdMobBanner() {
        if (AdmobConfig.loaded) {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this.getApplicationContext());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdUnitId(AdmobConfig.bannerId);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.loadAd(adRequest);
            ((LinearLayout) findViewById(R.id.l_adview)).addView(adView);
        }
    }

    /**
     * When the switch is pressed with this ad loaded, the switch only shows the ad, and the torch
     * toggle happens in onAdClosed. Any exception during setup is swallowed.
     */
    public void loadAdMobInterstitial() {
        this.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this.getApplicationContext());
        try {
            if (AdmobConfig.loaded) {
                this.admobInterstitial.setAdUnitId(AdmobConfig.interstitialId);
                this.admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if(!flashOn){
                            turnOnFlash();
                            switchButton.setImageResource(R.drawable.on);
                            flashOn = true;
                        }else{
                            turnOffFlash();
                            switchButton.setImageResource(R.drawable.off);
                            flashOn = false;
                        }

                        // Requesting again lets the next switch press show an ad.
                        requestAdMobAd();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                requestAdMobAd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Precondition: adConfigs has an entry, as the guard in onCreate ensures.
     */
    public void loadFacebookBanner() {
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        AdView adViewBanner = new AdView(this, Splash_Screen.adConfigs.get(0).fbBanner2, AdSize.BANNER_320_50);
        adContainer.addView(adViewBanner);
        adViewBanner.loadAd();
    }

    /**
     * Serves both the compass and front-light buttons. pendingScreenAd picks the screen on
     * dismiss, and the ad is reloaded after each use. With any other code, dismissal starts
     * nothing and no reload is requested.
     */
    public void loadCompassInterstitial() {
        this.compassAd = new InterstitialAd(this, Splash_Screen.adConfigs.get(0).fbInter2);
        try {
            this.compassAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (MainActivity.this.pendingScreenAd == 1) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, Compassnew.class));
                        MainActivity.this.compassAd.loadAd();
                    }
                    if (MainActivity.this.pendingScreenAd == 2) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, FrontScreenlight.class));
                        MainActivity.this.compassAd.loadAd();
                    }
                }
            });
            this.compassAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Serves the blink and sound buttons. On dismiss, code 1 opens blink and code 2 opens Setting,
     * and each path also sets pendingAction so onPause releases the camera.
     */
    public void loadSoundInterstitial() {
        this.soundAd = new InterstitialAd(this, Splash_Screen.adConfigs.get(0).fbInter3);
        try {
            this.soundAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (MainActivity.this.pendingSoundAd == 1) {
                        Intent intent = new Intent(MainActivity.this, blink.class);
                        MainActivity.this.pendingAction = 1;
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.soundAd.loadAd();
                    }
                    if (MainActivity.this.pendingSoundAd == 2) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, Setting.class));
                        MainActivity.this.pendingAction = 2;
                        MainActivity.this.soundAd.loadAd();
                    }
                }
            });
            this.soundAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Precondition: admobInterstitial has been created. Both callers, onAdClosed and
     * loadAdMobInterstitial, run after it is assigned. Every request carries a test-device entry.
     */
    public final void requestAdMobAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.admobInterstitial.loadAd(builder.build());
    }

    /**
     * Acts only when cameraOpen is true, so a second call, or a call before turnOnFlash, does
     * nothing. The steps run in order: torch off, stop preview, release. If a step throws, the
     * error is logged and cameraOpen stays true.
     */
    public void turnOffFlash() {
        if (this.cameraOpen) {
            try {
                this.p = this.camera.getParameters();
                this.p.setFlashMode("off");
                this.camera.setParameters(this.p);
                this.camera.stopPreview();
                this.camera.release();
                this.cameraOpen = false;
            } catch (Exception e) {
                Log.i("your err", "Error =" + e);
            }
        }
    }

    /**
     * Order: torch mode, preview texture, then startPreview. cameraOpen is set only if every step
     * succeeds. Failures are silent, release the camera and leave cameraOpen false.
     */
    public void turnOnFlash() {
        if (!this.cameraOpen) {
            try {
                // Camera.open() opens the first back-facing camera and returns null on a device
                // without one; getParameters then throws and the catch handles it.
                this.camera = Camera.open();
                this.p = this.camera.getParameters();
                this.p.setFlashMode("torch");
                this.camera.setParameters(this.p);
                this.camera.setPreviewTexture(this.mPreviewTextue);
                this.camera.startPreview();
                this.cameraOpen = true;
            } catch (Exception e) {
                if (this.camera != null) {
                    this.camera.release();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
       // finish() replaces the default back handling, and onDestroy then releases the camera.
       finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.context = this;
        this.activity = this;
        try {

            // Permissions are requested only when SDK_INT is 22 or higher. Request code 1 is the
            // one onRequestPermissionsResult checks. Any exception here is swallowed so the screen
            // still loads.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                int bodySensorPermission = ContextCompat.checkSelfPermission(this.context, "android.permission.BODY_SENSORS");
                int audioRecordPermission = ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO");
                // Ask unless both permissions have been granted
                boolean grantedPermission = bodySensorPermission == PackageManager.PERMISSION_GRANTED && audioRecordPermission == PackageManager.PERMISSION_GRANTED;
                if (!grantedPermission) {
                    ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.BODY_SENSORS", "android.permission.RECORD_AUDIO"}, 1);
                }
            }
        } catch (Exception e) {
        }
        // The Facebook loaders read entry 0 of adConfigs, so all five loaders are skipped when it
        // is null or empty. soundAd, compassAd and admobInterstitial then stay null, and every
        // button acts directly without an ad.
        if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0)
        {
            loadAdMobBanner();
            loadFacebookBanner();
            loadSoundInterstitial();
            loadCompassInterstitial();
            loadAdMobInterstitial();
        }

        this.compassButton = (ImageView) findViewById(R.id.btncompass);
        this.switchButton = (ImageView) findViewById(R.id.swih111);
        this.blinkButton = (ImageView) findViewById(R.id.btnblink);
        this.frontlightButton = (ImageView) findViewById(R.id.frontlight);


        switchButton.setClickable(true);
        frontlightButton.setClickable(true);
        compassButton.setClickable(true);



        this.soundButton = (ImageView) findViewById(R.id.btnsound);
        // blink and sound share soundAd. The destination code is set before show, and the direct
        // path sets pendingAction itself, so onPause releases the camera either way.
        this.blinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.pendingSoundAd = 1;
                if (MainActivity.this.soundAd != null && MainActivity.this.soundAd.isAdLoaded()) {
                    MainActivity.this.soundAd.show();
                } else {
                    Intent intent = new Intent(MainActivity.this, blink.class);
                    MainActivity.this.pendingAction = 1;
                    MainActivity.this.startActivity(intent);
                }
            }
        });
        this.soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.pendingSoundAd = 2;
                if (MainActivity.this.soundAd != null && MainActivity.this.soundAd.isAdLoaded()) {
                    MainActivity.this.soundAd.show();
                } else {
                    Intent intent = new Intent(MainActivity.this, Setting.class);
                    MainActivity.this.pendingAction = 2;
                    MainActivity.this.startActivity(intent);
                }
            }
        });
        // front light and compass share compassAd through pendingScreenAd; these paths leave
        // pendingAction unchanged.
        this.frontlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.pendingScreenAd = 2;
                if (MainActivity.this.compassAd != null && MainActivity.this.compassAd.isAdLoaded()) {
                    MainActivity.this.compassAd.show();
                } else {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, FrontScreenlight.class));
                }
            }
        });
        this.compassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.pendingScreenAd = 1;
                if (MainActivity.this.compassAd != null && MainActivity.this.compassAd.isAdLoaded()) {
                    MainActivity.this.compassAd.show();
                } else {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, Compassnew.class));
                }
            }
        });
        // If an AdMob interstitial is ready, the press only shows the ad and the toggle waits for
        // onAdClosed; otherwise the torch toggles now. Example: flashOn is false and no ad is
        // loaded, so turnOnFlash runs, the icon becomes on, and flashOn becomes true.
        this.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdmobConfig.loaded) {
                    if (MainActivity.this.admobInterstitial != null && MainActivity.this.admobInterstitial.isLoaded()) {
                        MainActivity.this.admobInterstitial.show();
                        return;
                    }
                    if (!MainActivity.this.flashOn) {
                        MainActivity.this.turnOnFlash();
                        MainActivity.this.switchButton.setImageResource(R.drawable.on);
                        MainActivity.this.flashOn = true;
                        return;
                    }
                    MainActivity.this.turnOffFlash();
                    MainActivity.this.switchButton.setImageResource(R.drawable.off);
                    MainActivity.this.flashOn = false;
                } else if (!MainActivity.this.flashOn) {
                    MainActivity.this.turnOnFlash();
                    MainActivity.this.switchButton.setImageResource(R.drawable.on);
                    MainActivity.this.flashOn = true;
                } else {
                    MainActivity.this.turnOffFlash();
                    MainActivity.this.switchButton.setImageResource(R.drawable.off);
                    MainActivity.this.flashOn = false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the camera if it is still held; this does nothing when cameraOpen is false.
        turnOffFlash();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The camera is released here only when leaving for blink or Setting, and the switch then
        // shows off. The torch stays on across other pauses until onDestroy. Setting 3 makes this
        // happen once per such launch.
        if (this.pendingAction == 1 || this.pendingAction == 2) {

            if (this.cameraOpen) {
                try {
                    this.p = this.camera.getParameters();
                    this.p.setFlashMode("off");
                    this.camera.setParameters(this.p);
                    this.camera.stopPreview();
                    this.camera.release();
                    this.cameraOpen = false;
                    // flashOn follows the released camera, so the next switch press turns the
                    // torch on again.
                    this.flashOn = false;
                    this.switchButton.setImageResource(R.drawable.off);
                } catch (Exception e) {
                    Log.i("your err", "Error =" + e);
                }
            }
            this.pendingAction = 3;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { int granted = grantResults[1]; }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
