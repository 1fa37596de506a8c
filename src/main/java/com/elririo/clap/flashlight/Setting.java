/*
 * Runs the screen that starts and stops FlashService with a toggle button, and fills ad slots from
 * two ad libraries. onCreate requests a com.facebook.ads banner and native ad only when
 * Splash_Screen.adConfigs has at least one entry. It then always builds a Google AdLoader whose
 * content-ad callback inflates ad_content, fills it through bindContentAdView and puts it in the
 * placeholder. The toggle state outlives this activity instance in the static toggleState bundle:
 * onPause and onBackPressed write it, and onResume reads it to re-check the button. showNativeAd
 * is not called in this class; the activity is passed to SettingNativeAdListener.
 */
package com.elririo.clap.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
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

import app.ads.core.base.SettingNativeAdListener;
import app.ads.local.common.util.AdmobConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public class Setting extends Activity {
	/**
	 * Static, so it survives this activity instance; onPause, onBackPressed and onResume share it
	 * under the key "ToggleButtonState".
	 */
	public static Bundle toggleState = new Bundle();
	/**
	 * Set only by the toggle listener; onPause and onBackPressed read it to decide what to store.
	 */
	public boolean serviceOn = false;
	public ToggleButton toggleButton;
	public TextView statusText;
	/**
	 * Within this class it is only ever set, to 1, when the service is started.
	 */
	public static int serviceRunning;
	public NativeAd nativeAd;

	public LinearLayout adContainer;

	public LinearLayout adUnitView;

	@Override
	public void onBackPressed() {
		// When serviceOn is false nothing is written here; onPause, which follows when the
		// activity finishes, stores false instead.
		if (serviceOn == true) {
			
			toggleState.putBoolean("ToggleButtonState", toggleButton.isChecked());
		}
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting);
		// Both checks guard get(0) here and in loadBannerAd. With a null or empty list no banner
		// or native ad is requested, but the AdLoader below still runs.
		if (Splash_Screen.adConfigs != null ){
			if(Splash_Screen.adConfigs.size() > 0){
			loadBannerAd();
			nativeAd = new NativeAd(this, Splash_Screen.adConfigs.get(0).fbNative);
			nativeAd.setAdListener(new SettingNativeAdListener(this));
			nativeAd.loadAd();
			}
		}
		AdUtils.initialize(this, AdmobConfig.appId);
		String adUnitId = AdmobConfig.nativeId;
		AdUtils.checkNotNull(this, "context cannot be null");
		// The listeners must be added to loaderBuilder before zzdi() builds the AdLoader from it,
		// so both try blocks have to run before the AdLoader is created.
		zzlo loaderBuilder = zzlc.zzik().zzb(this, adUnitId, new zzwe());
		NativeContentAd.OnContentAdLoadedListener contentAdListener = new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd contentAd) {
				FrameLayout frameLayout = (FrameLayout)Setting.this.findViewById(R.id.fl_adplaceholder);
				NativeContentAdView adView = (NativeContentAdView)Setting.this.getLayoutInflater().inflate(R.layout.ad_content, null);
				Setting.this.bindContentAdView(contentAd, adView);
				// Clearing first means each loaded ad replaces the last one instead of stacking in
				// the placeholder.
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}
		};
		try {
			loaderBuilder.zza(new zzsr(contentAdListener));
		} catch (RemoteException e) {
			zzaky.zzc("Failed to add content ad listener", e);
		}
		
		// A failed load is ignored, so the placeholder keeps whatever it already shows.
		AdListener adListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		};
		
		try {
			loaderBuilder.zzb(new zzkh(adListener));
		} catch (RemoteException e) {
			zzaky.zzc("Failed to set AdListener.", e);
		}

		AdLoader adLoader;
		try {
			adLoader = new AdLoader(this, loaderBuilder.zzdi());
		} catch (RemoteException e) {
			// With adLoader left null no request is sent, and onCreate goes on to wire the toggle
			// anyway.
			zzaky.zzb("Failed to build AdLoader.", e);
			adLoader = null;
		}
		AdRequest req = new AdRequest.Builder().build();
		if (adLoader != null) {
			adLoader.loadAd(req);
		}

		toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
		statusText = (TextView) findViewById(R.id.tv);

		// Checking starts FlashService and sets serviceOn; unchecking stops it and clears
		// serviceOn. For example, checking, then leaving, stores true in onPause, and the next
		// onResume checks the button again.
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked){

					toggleButton.setBackgroundResource(R.drawable.serviceonnnn);
					serviceRunning = 1;
					startService(new Intent(Setting.this, FlashService.class));
					statusText.setText("Clap to Turn on Flashlight");
					serviceOn = true;
				} else {
					toggleButton.setBackgroundResource(R.drawable.serviceoff);
					stopService(new Intent(Setting.this, FlashService.class));
					statusText.setText("Clap Service Is turnedoff");
					serviceOn = false;
				}
			}
		});
	}

	@Override
	public void onPause() {
		// When the service is off, false is stored so the next onResume leaves the button as
		// inflated.
		if (serviceOn == true) {
			toggleState.putBoolean("ToggleButtonState", toggleButton.isChecked());
		}else{
			toggleState.putBoolean("ToggleButtonState", false);	
		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		// Only a stored true is acted on. If the button is still unchecked, setChecked(true) fires
		// the listener above, which starts FlashService again and sets serviceOn.
		if (toggleState.getBoolean("ToggleButtonState", false)) {
			toggleButton.setChecked(true);
			toggleButton.setBackgroundResource(R.drawable.serviceonnnn);
			statusText.setText("Clap to Turn on Flashlight");
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// onCreate never reads savedInstanceState; restoring the toggle depends on the static
		// toggleState.
		savedInstanceState.putBoolean("ToggleButtonState",
				toggleButton.isChecked());
	}

	public final void showNativeAd(NativeAd nativeAd) {
		// Detaches views from any earlier registration before a new ad unit is inflated.
		nativeAd.unregisterView();
		
		adContainer = findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with attachToRoot false and added explicitly; each call adds another unit to
		// the container.
		adUnitView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, adContainer, false);
		adContainer.addView(adUnitView);
		
		// Add the AdChoices view
		LinearLayout adChoicesContainer = (LinearLayout)findViewById(R.id.native_ad_container);
		AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
		// Index 0 places the AdChoices view ahead of the ad unit.
		adChoicesContainer.addView(adChoicesView, 0);

		// Create native UI using the ad metadata.
		AdIconView nativeAdIcon = (AdIconView) findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		// INVISIBLE keeps the button's space in the layout when the ad has no call to action.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Only the title and the call-to-action button are clickable.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// The clickable list limits clicks to the title and the button, while adUnitView is
		// tracked as the whole ad.
		nativeAd.registerViewForInteraction(adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);
	}

	public void loadBannerAd() {
		RelativeLayout relLay2 = (RelativeLayout) findViewById(R.id.adViewContainer);
		// Reads the first config directly, so callers must ensure adConfigs is non-empty, as
		// onCreate does.
		AdView adView = new AdView(this, Splash_Screen.adConfigs.get(0).fbBanner3 , AdSize.BANNER_320_50);
		relLay2.addView(adView);
		adView.loadAd();
	}
	
	public final void bindContentAdView(NativeContentAd contentAd, NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
		adView.setImageView(adView.findViewById(R.id.contentad_image));
		adView.setBodyView(adView.findViewById(R.id.contentad_body));
		adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
		adView.setLogoView(adView.findViewById(R.id.contentad_logo));
		adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
		((TextView)adView.getHeadlineView()).setText(contentAd.getHeadline());
		((TextView)adView.getBodyView()).setText(contentAd.getBody());
		((TextView)adView.getCallToActionView()).setText(contentAd.getCallToAction());
		((TextView)adView.getAdvertiserView()).setText(contentAd.getAdvertiser());
		List<com.google.android.gms.ads.formats.NativeAd.Image> images = contentAd.getImages();
		// With no images the image view keeps its layout default.
		if(images.size() > 0) {
			((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}

		com.google.android.gms.ads.formats.NativeAd.Image logo = contentAd.getLogo();
		// INVISIBLE hides a missing logo but keeps its space.
		if(logo == null) {
			adView.getLogoView().setVisibility(View.INVISIBLE);
		} else {
			((ImageView)adView.getLogoView()).setImageDrawable(logo.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}
		// Called after every asset view is registered and filled.
		adView.setNativeAd(contentAd);
	}
}
