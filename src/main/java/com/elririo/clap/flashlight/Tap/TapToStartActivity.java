/*
 * Runs the start screen. It wires four image buttons (start, rate, share, more apps), registers a
 * receiver that closes the screen on an "ACTION_CLOSE" broadcast, and fills the layout with ads.
 * When MyApplication.fetchAds reports success and Splash_Screen.adConfigs has an entry, it builds
 * the cross-promotion list, a com.facebook.ads native ad, an interstitial, a banner and an AdMob
 * interstitial; onCreate also builds an AdMob native content-ad loader on its own. A button click
 * stores the waiting action in pendingAction or moreAction and shows a loaded interstitial if
 * there is one, and the interstitial's dismiss or close callback then runs that stored action.
 * With no loaded interstitial the action runs at once.
 */
package com.elririo.clap.flashlight.Tap;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AdUtils;

import com.elririo.clap.flashlight.MainActivity;
import com.elririo.clap.flashlight.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.internal.zzaky;
import com.google.android.gms.internal.zzkh;
import com.google.android.gms.internal.zzlc;
import com.google.android.gms.internal.zzlo;
import com.google.android.gms.internal.zzsr;
import com.google.android.gms.internal.zzwe;

import app.ads.local.common.util.AdmobConfig;
import ads.support.core.common.util.ItemClickSupport;
import ads.support.core.common.util.LocalAdViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TapToStartActivity extends AppCompatActivity {

	/**
	 * Set to this activity in onCreate; openStorePage and the preference lookup use it, so they
	 * must not run before onCreate.
	 */
	public Context appContext;

	public ImageView startButton;
	public ImageView shareButton;
	public ImageView rateButton;
	public ImageView moreButton;

	public RecyclerView localAdList;
	/**
	 * Static, so every instance of this screen shares one reference; it is set to
	 * MyApplication.adItems when ads load.
	 */
	public static ArrayList<MyApplication.AdItem> localAds;

	/**
	 * Holds the most recently requested native ad; onAdLoaded compares the loaded ad against it,
	 * so a result from an older request is dropped.
	 */
	public NativeAd nativeAd;
	public LinearLayout nativeAdContainer;
	public LinearLayout nativeAdUnitView;
	/**
	 * Stays null until loadInterstitialAd runs, which happens only after ads load; every button
	 * checks for null before calling show.
	 */
	public InterstitialAd interstitialAd;


	/**
	 * Sends the AdMob content-ad callback to the instance method populateContentAd; the listener
	 * in onCreate passes this screen as the first argument.
	 */
	public static void bindContentAd(TapToStartActivity tapToStartActivity, NativeContentAd nativeContentAd,
	                                 NativeContentAdView adView) {
		tapToStartActivity.populateContentAd(nativeContentAd, adView);
	}
	/**
	 * Returns true only when an active network exists and reports both available and connected;
	 * any exception gives false. Example: in airplane mode getActiveNetworkInfo returns null, so
	 * the result stays false.
	 */
	public boolean isNetworkAvailable() {
		boolean isAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected()) {
				isAvailable = true;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return isAvailable;
	}



	@Override
	public void onBackPressed() {
		// Back opens the exit screen while online and does not finish this screen. Offline, it
		// simply closes.
		if (isNetworkAvailable()) {
			startActivity(
					new Intent(this, AdViewExitActivity.class));

		} else {
			finish();
		}	}



	/**
	 * An inner class so it can finish the enclosing screen; any Intent broadcast with action
	 * "ACTION_CLOSE" ends this screen.
	 */
	public class CloseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("ACTION_CLOSE")) {
                TapToStartActivity.this.finish();}
		}
	}

	/**
	 * Created and registered in onCreate, unregistered in onDestroy; unregisterReceiver throws
	 * IllegalArgumentException for a receiver that was never registered, so onDestroy depends on
	 * the registration having succeeded.
	 */
	public CloseReceiver closeReceiver;

	@Override
	public void onDestroy() {
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, and before the ad callbacks
		// that look up containers in it.
		setContentView(R.layout.activity_tap_to_start);

		appContext = this;

		// One try covers receiver registration, the ad fetch and the install flag; an exception
		// here is swallowed and the rest of onCreate still runs.
		try {
		//register broadcast receiver to close activity
		IntentFilter filter = new IntentFilter("ACTION_CLOSE");
		closeReceiver = new CloseReceiver();
		// onDestroy unregisters it.
		registerReceiver(closeReceiver, filter);

		//fetch new Ads
		((MyApplication)getApplication()).fetchAds(new MyApplication.AdsLoadListener() {

			@Override
			public void onAdsLoaded() {

				localAds = MyApplication.adItems;

				AdUtils.initialize(TapToStartActivity.this, AdmobConfig.appId);
				// Each loader below reads index 0 of adConfigs, so setup needs at least one entry;
				// with null or empty configs only localAds is set and no com.facebook.ads unit is
				// created.
				if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0) {
					setupLocalAdList();
					loadNativeAd();
					loadInterstitialAd();
					loadAdMobInterstitial();

					// The 320x50 banner uses fbBanner1 from the first config and is added to
					// adViewContainer before loadAd, so it fills in place once loaded.
					RelativeLayout adContainer = findViewById(R.id.adViewContainer);
					AdView adView = new AdView(TapToStartActivity.this, Splash_Screen.adConfigs.get(0).fbBanner1,
							AdSize.BANNER_320_50);
					adContainer.addView(adView);
					adView.loadAd();

				}

			}

			// On failure nothing is created, so interstitialAd and admobInterstitial stay null and
			// every button acts directly.
			@Override
			public void onAdsFailed() {
			}
		});


			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
			// The flag is written true on first launch and nothing here resets it, so this branch
			// runs once until app data is cleared.
			boolean installCounted = preferences.getBoolean("install_pref_vd", false);
			if (!installCounted) {
				//first launch: set the install flag
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("install_pref_vd", true);
				editor.apply();
			}
		} catch (Exception e) {
		}

		// Runs whether or not fetchAds succeeds, so the AdMob content-ad request below is made on
		// every creation of this screen.
		AdUtils.initialize(this, AdmobConfig.appId);

		String adUnitId = AdmobConfig.nativeId;
		AdUtils.checkNotNull(this, "context cannot be null");
		// The builder is assembled in three steps (content-ad listener, general AdListener,
		// build). Each step has its own RemoteException handler, so a failure in one is logged
		// through zzaky and the next still runs.
		zzlo adLoaderBuilder = zzlc.zzik()
				.zzb(this, adUnitId, new zzwe());

		NativeContentAd.OnContentAdLoadedListener contentAdListener = new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd nativeContentAd) {
				// The loaded ad replaces whatever fl_adplaceholder holds, so repeated loads never
				// stack views.
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
				NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
						.inflate(R.layout.ad_content, null);
				bindContentAd(TapToStartActivity.this, nativeContentAd, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}
		};
		try {
			adLoaderBuilder.zza(new zzsr(contentAdListener));
		} catch (RemoteException e) {
			zzaky.zzc("Failed to add content ad listener", e);
		}

		// A failed request leaves fl_adplaceholder as it is.
		AdListener adListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

		};
		try {
			adLoaderBuilder.zzb(new zzkh(adListener));
		} catch (RemoteException e) {
			zzaky.zzc("Failed to set AdListener.", e);
		}

		AdLoader adLoader = null;
		try {
			adLoader = new AdLoader(this, adLoaderBuilder.zzdi());
		} catch (RemoteException e) {
			zzaky.zzb("Failed to build AdLoader.", e);
		}

		// adLoader stays null if build throws RemoteException, and no ad is requested then.
		if (adLoader != null) {
			adLoader.loadAd(new AdRequest.Builder().build());
		}

		AudienceNetworkAds.initialize(this);

		startButton = (ImageView) findViewById(R.id.btn_start);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code must be set before show, because onInterstitialDismissed reads it to
				// decide what to open after the ad closes.
				pendingAction = 1;
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					Intent intent = new Intent(TapToStartActivity.this,
							MainActivity.class);
					// If MainActivity is already in the back stack, the activities above it are
					// cleared and that instance comes forward instead of a second copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});

		rateButton = (ImageView) findViewById(R.id.btn_rate);
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingAction = 2;
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					try {
						// The market: scheme opens the store app. NO_HISTORY keeps it out of
						// history, and NEW_DOCUMENT with MULTIPLE_TASK puts it in its own task.
						// With no store app the http page is tried; if that also has no handler,
						// the outer catch shows the toast.
						Uri uri = Uri.parse("market://details?id=com.elririo.clap.flashlight");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
								Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
								Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
                                            + "com.elririo.clap.flashlight")));
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		shareButton = (ImageView) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pendingAction = 3;
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					try {
						// The subject is the app's label. A labelRes of 0 makes getString throw,
						// which the catch turns into the toast.
						int stringId = getApplicationInfo().labelRes;
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT,
								getApplicationContext().getString(stringId));
						String sAux = "Install this cool application: " + " "
								+ "https://play.google.com/store/apps/details?id=com.elririo.clap.flashlight";
						i.putExtra(Intent.EXTRA_TEXT, sAux);
						// createChooser shows the app picker on every share instead of reusing a
						// default target.
						startActivity(Intent.createChooser(i, "Share link:"));
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		moreButton = (ImageView) findViewById(R.id.btn_more);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 2 is the only value assigned to moreAction here; the AdMob onAdClosed callback
				// checks for it.
				moreAction = 2;


				if(AdmobConfig.loaded) {
					// admobInterstitial is only assigned in loadAdMobInterstitial, which runs
					// after ads are loaded, so before then the link opens directly.
					if(admobInterstitial != null && admobInterstitial.isLoaded()) {
						admobInterstitial.show();

					} else if (!MyApplication.adItems.isEmpty()) {
						Intent viewIntent2 =
								new Intent(Intent.ACTION_VIEW);
						// Index 0 is the first cross-promotion entry; with none loaded yet there
						// is no link to open.
						viewIntent2.setData(Uri.parse(MyApplication.adItems.get(0).moreAppsUrl));
						// NEW_TASK is needed because the start goes through the application
						// context, which has no task of its own.
						viewIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(viewIntent2);
					}
				} else if (!MyApplication.adItems.isEmpty()) {
					Intent viewIntent2 =
							new Intent(Intent.ACTION_VIEW);
					viewIntent2.setData(Uri.parse(MyApplication.adItems.get(0).moreAppsUrl));
					viewIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(viewIntent2);
				}
			}
		});
	}

	/**
	 * Populates a {@link NativeContentAdView} object with data from a given
	 * {@link NativeContentAd}.
	 *
	 * @param nativeContentAd the object containing the ad's assets
	 * @param ad_view         the view to be populated
	 */
	public final void populateContentAd(final NativeContentAd nativeContentAd,
								   final NativeContentAdView ad_view) {
		// Some assets are guaranteed to be in every NativeContentAd.
		ad_view.setHeadlineView(ad_view.findViewById(R.id.contentad_headline));
		// Each setter registers a child of ad_content with the ad view, and the text setters below
		// read these back. The layout must contain all six ids, and headline, body, call-to-action
		// and advertiser must be TextViews or the casts fail.
		ad_view.setImageView(ad_view.findViewById(R.id.contentad_image));
		ad_view.setBodyView(ad_view.findViewById(R.id.contentad_body));
		ad_view.setCallToActionView(ad_view.findViewById(R.id.contentad_call_to_action));
		ad_view.setLogoView(ad_view.findViewById(R.id.contentad_logo));
		ad_view.setAdvertiserView(ad_view.findViewById(R.id.contentad_advertiser));

		// Some assets are guaranteed to be in every NativeContentAd.
		((TextView) ad_view.getHeadlineView()).setText(nativeContentAd.getHeadline());
		((TextView) ad_view.getBodyView()).setText(nativeContentAd.getBody());
		((TextView) ad_view.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView) ad_view.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

		List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();

		// Only the first image is shown; an empty list leaves contentad_image as inflated.
		if (images.size() > 0) {
			((ImageView) ad_view.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}

		// Some aren't guaranteed, however, and should be checked.
		com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();

		if (logoImage == null) {
			ad_view.getLogoView().setVisibility(View.INVISIBLE);
		} else {
			((ImageView) ad_view.getLogoView()).setImageDrawable(logoImage.getDrawable());
			// INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift
			// between ads with and without a logo.
			ad_view.getLogoView().setVisibility(View.VISIBLE);
		}

		// Assign native ad object to the native view.
		ad_view.setNativeAd(nativeContentAd);
	}



	/**
	 * Needs a non-empty Splash_Screen.adConfigs and is only called from onAdsLoaded after that
	 * check. Calling it again replaces nativeAd, so the earlier request's callback fails the
	 * identity test and is ignored.
	 */
	public final void loadNativeAd() {
		nativeAd = new NativeAd(this, Splash_Screen.adConfigs.get(0).fbNative);
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// Native ad failed to load
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed
				if (nativeAd == null || nativeAd != ad) {
					// Race condition, load() called again before last ad was displayed
					return;
				}
				// Inflate Native Ad into Container
				populateNativeAd(nativeAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Native ad clicked
			}


			@Override
			public void onMediaDownloaded(Ad ad) {

				// Native ad finished downloading all assets
			}

            @Override
            public void onLoggingImpression(Ad ad) {
				// Native ad impression
            }

        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * One interstitial serves all three buttons. On dismissal its listener runs the action stored
     * in pendingAction and then calls loadAd, so the next click has a fresh ad. A pendingAction
     * other than 1, 2 or 3 opens nothing and triggers no reload.
     */
    public void loadInterstitialAd() {


        interstitialAd = new InterstitialAd(this,Splash_Screen.adConfigs.get(0).fbInter1);


        // An exception while setting the listener or loading is swallowed. The object then exists
        // but is not loaded, so isAdLoaded returns false and the buttons act directly.
        try {
			InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
				@Override
				public void onInterstitialDismissed(Ad ad) {

					// The three checks are separate ifs, but pendingAction holds one value, so at
					// most one action runs per dismissal.
					if (pendingAction == 1) {

						Intent intent = new Intent(TapToStartActivity.this,MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

						interstitialAd.loadAd();
					}

					if (pendingAction == 2) {
						Uri uri = Uri.parse("market://details?id=com.elririo.clap.flashlight");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
								Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
								Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
                                            + "com.elririo.clap.flashlight")));
						}

						interstitialAd.loadAd();
					}

					if (pendingAction == 3) {
						int stringId = getApplicationInfo().labelRes;
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("text/plain");
						i.putExtra(Intent.EXTRA_SUBJECT,
								getApplicationContext().getString(stringId));
						String sAux = "Install this cool application: " + " "
								+ "https://play.google.com/store/apps/details?id=com.elririo.clap.flashlight";
						i.putExtra(Intent.EXTRA_TEXT, sAux);
						startActivity(Intent.createChooser(i, "Share link:"));
						interstitialAd.loadAd();
					}



				}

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


			};

			interstitialAd.setAdListener(interstitialAdListener);
			interstitialAd.loadAd();
		} catch (Exception ignored) {
		}
	}


	/**
	 * Created in loadAdMobInterstitial, but its ad unit, listener and first request are set only
	 * when AdmobConfig.loaded is true; the more-apps click checks the same flag first.
	 */
	public com.google.android.gms.ads.InterstitialAd admobInterstitial;

	/**
	 * Called from onAdsLoaded only. The object is created even when the flag is false, so later
	 * null checks pass while isLoaded stays false.
	 */
	public void loadAdMobInterstitial() {
		admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
		try {
			if(AdmobConfig.loaded) {
				admobInterstitial.setAdUnitId(AdmobConfig.interstitialId);

				AdListener adListener = new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdClosed() {
						// Nothing here resets moreAction, so after the first more-apps click every
						// close opens the first adItems link and requests a new ad.
						if(moreAction == 2) {
							Intent viewIntent2 =
									new Intent(Intent.ACTION_VIEW);
							viewIntent2.setData(Uri.parse(MyApplication.adItems.get(0).moreAppsUrl));
							viewIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getApplicationContext().startActivity(viewIntent2);
							requestAdMobAd();
						}

					}
				};
				admobInterstitial.setAdListener(adListener);

				requestAdMobAd();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Every call loads into the same admobInterstitial, once at setup and again after each close,
	 * so one ad can be ready for the next click. admobInterstitial must already be created.
	 */
	public final void requestAdMobAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

        AdRequest adRequest = builder.build();
        admobInterstitial.loadAd(adRequest);
    }


	/***********************  START LOCAL ADLIST  ***************************/

	public final void setupLocalAdList() {

		// Does nothing when adItems is null or empty, leaving localad_recyclerview without an
		// adapter.
		if (MyApplication.adItems != null && MyApplication.adItems.size() > 0) {

			localAdList = (RecyclerView) findViewById(R.id.localad_recyclerview);

			localAdList.setHasFixedSize(true);
			// A frozen RecyclerView drops touch scrolling and scroll calls, so the row stays fixed
			// in place.
			localAdList.setLayoutFrozen(true);
			// GridLayoutManager with a span count of 1 and horizontal orientation lays the items
			// out in a single row.
			LinearLayoutManager mLayoutManager = new GridLayoutManager(TapToStartActivity.this, 1);
			mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
			localAdList.setLayoutManager(mLayoutManager);
			LocalAdAdapter adapter2 = new LocalAdAdapter(appContext);
			localAdList.setAdapter(adapter2);

			// The clicked position indexes MyApplication.adItems directly, the same list the
			// adapter binds from, so row and entry match.
			ItemClickSupport.addTo(localAdList).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
				@Override
				public void onItemClicked(RecyclerView recyclerView, int position, View v) {

					TapToStartActivity.openStoreFromItem(TapToStartActivity.this,MyApplication.adItems.get(position).appName,
                            MyApplication.adItems.get(position).packageName);
				}
			};
		}
	}

	/**
	 * Only packageName is passed on; appName plays no part in which page opens.
	 */
	public static void openStoreFromItem(final TapToStartActivity tapToStart,
										  @SuppressWarnings("UnusedParameters") String appName, String packageName) {


		tapToStart.openStorePage(packageName);


	}

	/*****************************  END LOCAL ADLIST  *********************************/






	/*****************************  START NATIVE AD POPULATOR  ************************/

	public final void populateNativeAd(NativeAd ad) {
		// Unregister any views previously bound to this ad
		ad.unregisterView();




		// fb_ad_unit is inflated against native_ad_container with attachToRoot false, so it takes
		// that container's layout params, and is then added explicitly. The lookups below use the
		// activity's findViewById, so they find the ids inside this newly added unit.
		nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(TapToStartActivity.this);
		nativeAdUnitView = (LinearLayout) inflater
				.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
		nativeAdContainer.addView(nativeAdUnitView);



		// Add the AdChoices icon

		LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
		// Index 0 puts the AdChoices icon first in the container, ahead of the ad unit.
		AdChoicesView adChoicesView = new AdChoicesView(TapToStartActivity.this, ad, true);
		adChoicesContainer.addView(adChoicesView, 0);

		// Create native UI using ad object
		AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdTitle.setText(ad.getAdvertiserName());
		nativeAdBody.setText(ad.getAdBodyText());
		nativeAdSocialContext.setText(ad.getAdSocialContext());
		// INVISIBLE keeps the button's space when the ad has no call to action, so the layout
		// stays the same size.
		nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(ad.getAdCallToAction());
		sponsoredLabel.setText(ad.getSponsoredTranslation());

		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// Register the Title and CTA button to listen for clicks.
		ad.registerViewForInteraction(
				nativeAdUnitView,
				nativeAdMedia,
				nativeAdIcon,
				clickableViews);

	}

	/*****************************   END NATIVE AD POPULATOR  ***************************/



    public final void openStorePage(String packageName) {
        try {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anf) {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }



    /**
     * 1 means start, 2 rate and 3 share. The buttons set it and onInterstitialDismissed reads it;
     * it is 0 until the first click.
     */
    public int pendingAction;
	/**
	 * Set by the more-apps button and read by the AdMob onAdClosed callback.
	 */
	public int moreAction;



	/**
	 * Reads MyApplication.adItems directly for the count and for each bind, so the list must not
	 * shrink between getItemCount and a bind. The constructor's context argument is not kept.
	 */
	public class LocalAdAdapter extends RecyclerView.Adapter {
        public LocalAdAdapter(Context context) {
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adview_listitem, viewGroup, false);
            return new LocalAdViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            LocalAdViewHolder holder = (LocalAdViewHolder) viewHolder;
            try {
                // Picasso fetches the icon asynchronously into iconView. Any exception while
                // binding is swallowed, which can leave that cell partly filled.
                Picasso.with(TapToStartActivity.this).load(MyApplication.adItems.get(position).iconUrl).into(holder.iconView, null);

                holder.nameView.setText(MyApplication.adItems.get(position).appName);

                // setTextSize with a plain number uses sp units. Selecting the view lets a marquee
                // ellipsize scroll the name, if the item layout turns one on.
                holder.nameView.setTextSize(11);
                holder.nameView.setSelected(true);
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            return MyApplication.adItems.size();
        }
    }

}
