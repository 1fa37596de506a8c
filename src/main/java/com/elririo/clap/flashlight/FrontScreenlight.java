/*
 * Shows a full-screen light page whose toggle switches this window's brightness between full and
 * 0.2, with ads around it. onCreate sets up the window first. When Splash_Screen.adConfigs has an
 * entry, it also loads a Facebook native ad, whose listener is given this activity, and a Facebook
 * banner. It then always builds and loads an AdMob native content ad. That ad's loaded callback
 * inflates a view, fills it through bindContentAd and populateContentAd, and swaps it into a
 * placeholder. populateNativeAd fills a Facebook native unit into native_ad_container.
 */
package com.elririo.clap.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import common.util.AdUtils;

import com.elririo.clap.flashlight.Tap.Splash_Screen;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.internal.zzaky;
import com.google.android.gms.internal.zzkh;
import com.google.android.gms.internal.zzlc;
import com.google.android.gms.internal.zzlo;
import com.google.android.gms.internal.zzsr;
import com.google.android.gms.internal.zzwe;

import app.flashlight.ads.common.ScreenlightNativeAdListener;
import app.ads.local.common.util.AdmobConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public class FrontScreenlight extends Activity {

    public LinearLayout adUnitView;
    /**
     * Created in onCreate only when adConfigs has an entry, otherwise it stays null.
     */
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    /**
     * tb sets the brightness, and tv shows the hint for the next tap.
     */
    public ToggleButton tb;
    public TextView tv;

    /**
     * Static forwarder used by the content-ad callback in onCreate; it only calls
     * populateContentAd on the given activity.
     */
    public static void bindContentAd(FrontScreenlight screenlight, NativeContentAd contentAd, NativeContentAdView adView) {
        screenlight.populateContentAd(contentAd, adView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Full screen without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or the framework throws an
        // AndroidRuntimeException, so this order is required.
        setContentView(R.layout.screenlight);

        // Both Facebook ads read entry 0 of adConfigs, so they are skipped when the list is null
        // or empty; loadBannerAd has no check of its own.
        if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0) {
            this.nativeAd = new NativeAd(this, Splash_Screen.adConfigs.get(0).fbNative);
            this.nativeAd.setAdListener(new ScreenlightNativeAdListener(this));
            this.nativeAd.loadAd();
            loadBannerAd();

        }

        // The AdMob part runs whether or not ad configs exist and reads its ids from AdmobConfig.
        AdUtils.initialize(this, AdmobConfig.appId);
        String ADMOB_AD_UNIT_ID = AdmobConfig.nativeId;
        AdUtils.checkNotNull(this, "context cannot be null");
        // Loader for an AdMob native content ad
        zzlo builder = zzlc.zzik().zzb(this, ADMOB_AD_UNIT_ID, new zzwe());
        // On each load, a fresh ad_content view is inflated with no parent, filled, and replaces
        // whatever fl_adplaceholder held, so only one content ad is shown at a time.
        NativeContentAd.OnContentAdLoadedListener contentAdListener = new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                FrameLayout frameLayout = (FrameLayout) FrontScreenlight.this.findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView) FrontScreenlight.this.getLayoutInflater().inflate(R.layout.ad_content, null);
                FrontScreenlight.bindContentAd(FrontScreenlight.this, nativeContentAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            // A RemoteException here goes to zzaky.zzc with a message and setup continues, so the
            // loader may be built without this listener.
            builder.zza(new zzsr(contentAdListener));
        } catch (RemoteException e) {
            zzaky.zzc("Failed to add content ad listener", e);
        }
        // Load failures are ignored, and the placeholder keeps whatever it already held.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        try {
            builder.zzb(new zzkh(adListener));
        } catch (RemoteException e) {
            zzaky.zzc("Failed to set AdListener.", e);
        }
        // adLoader stays null if building throws, and then no request is sent.
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, builder.zzdi());
        } catch (RemoteException e) {
            zzaky.zzb("Failed to build AdLoader.", e);
        }
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        this.tv = (TextView) findViewById(R.id.bright);
        this.tb = (ToggleButton) findViewById(R.id.toggleButton);
        // Brightness is set on this window's attributes, so it applies only while this window is
        // shown. Example: the first tap checks the button, giving screenBrightness 1.0, the
        // brightnesson background and a hint to decrease; the next tap sets 0.2 and the brithness
        // background.
        this.tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    FrontScreenlight.this.tv.setText("Click to Decrease Brightness");
                    FrontScreenlight.this.tb.setBackgroundResource(R.drawable.brightnesson);
                    WindowManager.LayoutParams lp = FrontScreenlight.this.getWindow().getAttributes();
                    lp.screenBrightness = 1.0f;
                    FrontScreenlight.this.getWindow().setAttributes(lp);
                    return;
                }
                FrontScreenlight.this.tv.setText("Click to increase Brightness");
                FrontScreenlight.this.tb.setBackgroundResource(R.drawable.brithness);
                WindowManager.LayoutParams lp = FrontScreenlight.this.getWindow().getAttributes();
                lp.screenBrightness = 0.2f;
                FrontScreenlight.this.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Precondition: adConfigs holds at least one entry, as the guard in onCreate ensures, because
     * get(0) on an empty list throws IndexOutOfBoundsException. Each call adds another banner to
     * adViewContainer.
     */
    public void loadBannerAd() {
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        AdView adViewBanner = new AdView(this, Splash_Screen.adConfigs.get(0).fbBanner3, AdSize.BANNER_320_50);
        adContainer.addView(adViewBanner);
        adViewBanner.loadAd();
    }

    /**
     * unregisterView first detaches the ad from any views bound earlier. Each call appends another
     * fb_ad_unit, and the lookups below use the activity's findViewById, which returns the first
     * matching view in the hierarchy.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        this.nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        this.adUnitView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_ad_unit, this.nativeAdContainer, false);
        this.nativeAdContainer.addView(this.adUnitView);
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Index 0 places the AdChoices view ahead of the ad unit in the container.
        adChoicesContainer.addView(new AdChoicesView(this, nativeAd, true), 0);
        AdIconView nativeAdIcon = (AdIconView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE hides the button but keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and call-to-action take clicks; the media and icon views are passed to
        // registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Each asset view is registered on adView and filled, and setNativeAd comes last, after all of
     * them.
     */
    public final void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();
        // With an empty image list the image view is left unchanged.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        com.google.android.gms.ads.formats.NativeAd.Image logo = nativeContentAd.getLogo();
        // With no logo, INVISIBLE hides the view but keeps its layout space. VISIBLE shows it
        // again for a later ad.
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }
}
