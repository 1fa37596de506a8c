/*
 * Decides when the launch screen hands over to TapToStartActivity, racing a 7-second timer against
 * the ad config request and a possible interstitial. Once permissions allow, fetchAdConfig posts
 * the package name and appends each returned config to the static adConfigs list that other
 * screens read. It then cancels the timer and, unless the timer already fired, loads an
 * interstitial from the first config. The shared timeUp flag and the timer field connect these
 * paths: the timer sets timeUp before redirecting, and the request handlers cancel the timer when
 * they take over.
 */
package com.elririo.clap.flashlight.Tap;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elririo.clap.flashlight.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import app.ads.local.common.util.AdConfig;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen: checks permissions, fetches ad config, and moves on to the start screen through the
 * first of a timer, a failed request, or an interstitial.
 */
public class Splash_Screen extends AppCompatActivity {

    public Context context;
    /**
     * Set by the timer task when it redirects; fetchAdConfig checks it so that no interstitial is
     * loaded after the splash has already moved on.
     */
    public boolean timeUp;
    public int successFlag = 0;
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    public Timer timer;
    public LinearLayout adContainer;
    /**
     * Static and shared with other screens. Nothing in this class clears it, so a repeated fetch
     * appends entries and get(0) keeps the earliest one.
     */
    public static ArrayList<AdConfig> adConfigs = new ArrayList();
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splace__screen);
        adContainer = findViewById(R.id.showingAd);
        context = this;
        timeUp = false;
        try {
            // On API 21 and below the permissions are granted at install, so the config fetch and
            // the timer start at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                int storagePermission = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                int cameraPermission = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA");
                // Either grant is enough to continue, so camera granted with storage denied still
                // fetches the config. The request below asks for both permissions with code 1.
                boolean permissionAvailable = (storagePermission == PackageManager.PERMISSION_GRANTED || cameraPermission == PackageManager.PERMISSION_GRANTED);
                if (permissionAvailable) {
                    fetchAdConfig();
                    startRedirectTimer();
                } else {
                    ActivityCompat.requestPermissions(Splash_Screen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 1);
                }
            } else {
                fetchAdConfig();
                startRedirectTimer();
            }
        } catch (Exception ex) {
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // make sure the request code matches the one we sent in the
        // requestPermissions call.
        if (requestCode == 1) {
            // Both results must be granted to continue; any denial finishes the splash without a
            // redirect.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {

                fetchAdConfig();
                startRedirectTimer();

            } else {
                finish();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag each time the screen returns to the foreground, even after the timer has
        // fired.
        timeUp = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash early stops the fallback redirect.
        if (timer != null) {
            timer.cancel();
        }
    }

    public final void fetchAdConfig() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("packagename", context.getPackageName());

        httpClient.post(MyApplication.backendUrl + "/adservice/get_adconfig.php", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {

                response.toString();

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));

                    successFlag = jsonObject.getInt("success");
                    // Configs are added only when success is 1. Otherwise, as with a
                    // JSONException, the timer keeps running and redirects at 7 seconds.
                    if (successFlag == 1) {
                        JSONArray array = jsonObject.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject1 = array.getJSONObject(i);
                            Log.i("ARRAY : ", "" + jsonObject1);
                            String fb_banner1 = jsonObject1.getString("fb_bannerad1");
                            String fb_banner2 = jsonObject1.getString("fb_bannerad2");
                            String fb_banner3 = jsonObject1.getString("fb_bannerad3");
                            String fb_inter1 = jsonObject1.getString("fb_inter1");
                            String fb_inter2 = jsonObject1.getString("fb_inter2");
                            String fb_inter3 = jsonObject1.getString("fb_inter3");
                            String fb_native = jsonObject1.getString("fb_nativ");

                            AdConfig configItem = new AdConfig();
                            configItem.fbBanner1 = fb_banner1;
                            configItem.fbBanner2 = fb_banner2;
                            configItem.fbBanner3 = fb_banner3;

                            configItem.fbInter1 = fb_inter1;
                            configItem.fbInter2 = fb_inter2;
                            configItem.fbInter3 = fb_inter3;

                            configItem.fbNative = fb_native;
                            adConfigs.add(configItem);
                            // Canceling the timer hands the redirect to the interstitial
                            // callbacks. This block runs for every config entry, so with two
                            // entries loadInterstitialAd is called twice, each time built from
                            // adConfigs.get(0).
                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                            }
                            // For example, a response at 3 seconds cancels the pending timer and
                            // loads the ad, while a response at 8 seconds finds timeUp true and
                            // loads nothing.
                            if(!timeUp) {
                                loadInterstitialAd();
                            }

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject response) {
                // A failed request redirects at once instead of waiting for the timer, which is
                // canceled so it cannot open the next screen a second time.
                if (timer != null) {
                    timer.cancel();
                }
                Intent i = new Intent(Splash_Screen.this, TapToStartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Schedules a single run after 7000 ms on the timer's own thread. If neither the config
     * handler nor onDestroy cancels it first, it sets timeUp and opens the start screen.
     */
    public void startRedirectTimer() {
        TimerTask updateSplashTask = new TimerTask() {
            @Override
            public void run() {
                timeUp = true;
                Intent i = new Intent(Splash_Screen.this, TapToStartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();

            }
        };

        timer = new Timer();
        timer.schedule(updateSplashTask, 7000);
    }

    public final void loadInterstitialAd(){
        // Built from the first config's fbInter1 id; the field is replaced on each call.
        interstitialAd = new InterstitialAd(this, adConfigs.get(0).fbInter1);
        interstitialAd.loadAd();
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A load or display error sends the user on right away, so a failed ad does
                    // not leave the splash waiting after the timer was canceled.
                    Intent i = new Intent(Splash_Screen.this, TapToStartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // adContainer is shown for 1000 ms and hidden again just before the
                    // interstitial is displayed.
                    adContainer.setVisibility(View.VISIBLE);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adContainer.setVisibility(View.GONE);
                            interstitialAd.show();
                        }
                    }, 1000);

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Closing the interstitial is the way out when an ad loads and shows; the
                    // reference is dropped after the redirect.
                    Intent i = new Intent(Splash_Screen.this, TapToStartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                    interstitialAd = null;
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } catch (Exception ex) {

        }



    }

}
