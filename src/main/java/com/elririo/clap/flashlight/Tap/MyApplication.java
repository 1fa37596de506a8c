/*
 * Sets up MultiDex and push notifications at startup, and fetches the list of promoted apps from
 * the ads backend. fetchAds clears the shared static adItems list, posts the package name and
 * rebuilds the list from the JSON response. It takes the ad unit ids for AdmobConfig from the
 * first entry only. Callers who need to know when the list is ready use fetchAds(AdsLoadListener),
 * which stores the listener before starting the request. The listener is kept in a field, so a
 * later call replaces it.
 */
package com.elririo.clap.flashlight.Tap;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.onesignal.OneSignal;

import app.ads.local.common.util.AdmobConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Set in onCreate; fetchAds reads the package name through it, so fetchAds must run after
     * onCreate.
     */
    public Context appContext;
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    public int successCode;
    /**
     * Last listener given to fetchAds(AdsLoadListener). It may be null, in which case the results
     * are only stored in adItems.
     */
    public AdsLoadListener adsListener;
    /**
     * Shared with the exit screen's adapter, which reads it directly.
     */
    public static ArrayList<AdItem> adItems = new ArrayList<AdItem>();
    /**
     * The ads backend that both request URLs start with.
     */
    public static String backendUrl = "https://www.ads-backend.example";

    public void fetchAds() {

        // The list is emptied before the request is sent, so readers see an empty list until the
        // response is parsed.
        adItems.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("packagename", appContext.getPackageName());
        httpClient.post(backendUrl + "/localadservice/getalladsnew.php", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {

                response.toString();

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));

                    successCode = jsonObject.getInt("success");
                    // When success is not 1, nothing is added and neither listener callback runs.
                    if (successCode == 1) {
                        JSONArray array = jsonObject.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject arrayobject = array.getJSONObject(i);
                            String appName = arrayobject.getString("app_name");
                            String packageName = arrayobject.getString("package_name");
                            String iconUrl = arrayobject.getString("app_icon");
                            String privacyUrl = arrayobject.getString("privacypolicy");
                            String moreAppsUrl = arrayobject.getString("moreapps");

                            String admob_inters_id = arrayobject.getString("admob_inter");
                            String admob_banner_id = arrayobject.getString("admob_banner");
                            String admob_native_id = arrayobject.getString("admob_native");
                            String admob_app_id = arrayobject.getString("admob_appid");

                            AdItem adItem = new AdItem();
                            adItem.appName = appName;
                            adItem.packageName = packageName;
                            adItem.iconUrl = iconUrl;
                            adItem.privacyPolicyUrl = privacyUrl;
                            adItem.moreAppsUrl = moreAppsUrl;

                            // Only the first entry supplies AdMob ids. With three entries, for
                            // example, AdmobConfig holds the ids of entry 0, and the other two
                            // entries add only their app details.
                            if (i == 0) {
                                AdmobConfig.interstitialId = admob_inters_id;
                                AdmobConfig.bannerId = admob_banner_id;
                                AdmobConfig.nativeId = admob_native_id;
                                AdmobConfig.appId = admob_app_id;
                                AdmobConfig.loaded = true;
                            }

                            adItems.add(adItem);

                        }

                        if (adsListener != null) {
                            adsListener.onAdsLoaded();
                        }

                    }

                } catch (JSONException e) {
                    // Entries parsed before the failing one stay in adItems, and the listener is
                    // told the load failed.
                    e.printStackTrace();
                    if (adsListener != null) {
                        adsListener.onAdsFailed();
                    }
                }
            }

            @Override
            public void onRetry(int retryNo) {
                // A retry is still in flight, so no failure is reported yet.
                super.onRetry(retryNo);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (adsListener != null) {
                    adsListener.onAdsFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                if (adsListener != null) {
                    adsListener.onAdsFailed();
                }

            }
        });


    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class outside the primary dex is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // A failure while starting the notification SDK is swallowed so the app still starts.
        try {
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();
        } catch (Exception e) {
        }

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    /**
     * Stores the listener first so the callbacks of the request started by fetchAds() reach it.
     */
    public void fetchAds(AdsLoadListener listener) {
        this.adsListener = listener;
        fetchAds();

    }

    public interface AdsLoadListener {
        void onAdsLoaded();

        void onAdsFailed();
    }


    /**
     * moreAppsUrl and privacyPolicyUrl have no initial value and stay null until fetchAds fills
     * them.
     */
    public static class AdItem {
        public String appName = "";
        public String packageName = "";
        public String iconUrl = "";
        public String moreAppsUrl;
        public String privacyPolicyUrl;
    }

}
