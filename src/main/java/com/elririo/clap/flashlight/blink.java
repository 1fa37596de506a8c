/*
 * Blinks the camera torch on and off at an interval set with a seek bar, and loads the same ad
 * setup as the settings screen. onCreate requests the ads, then wires the seek bar to blinkDelay
 * and the toggle to start or stop blinking. Checking the toggle opens the camera and starts
 * blinkThread, which calls toggleTorch over and over, sleeping blinkDelay milliseconds between
 * calls. toggleTorch flips torchOn on every call and uses flashOn to track whether the flash mode
 * was really applied. The camera field is shared by the UI thread and blinkThread; unchecking,
 * back and onDestroy release it.
 */
package com.elririo.clap.flashlight;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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

import app.ads.core.base.BlinkNativeAdListener;
import app.ads.local.common.util.AdmobConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public class blink extends Activity {
	public boolean flashOn = false;
	public Camera camera;
    /**
     * Passed to setPreviewTexture before each startPreview in toggleTorch; its frames are never
     * shown.
     */
    public SurfaceTexture previewTexture = new SurfaceTexture(0);
    public Camera.Parameters cameraParams;
    public SeekBar delaySeekBar;
    /**
     * Milliseconds; it stays 0 until the seek bar moves, so until then the thread toggles with no
     * pause.
     */
    public int blinkDelay;
    /**
     * Flips on every toggleTorch call, even when the camera call fails; flashOn changes only on
     * success.
     */
    public boolean torchOn = false;
    public Thread blinkThread;
    public TextView blinkLabel;
    /**
     * 1 while blinking, 2 after stopping; nothing in this class reads it.
     */
    public int sosMode;
    public ToggleButton toggleButton;
    public NativeAd nativeAd;

	public LinearLayout adContainer;

	public LinearLayout adUnitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.layout);

		// Both checks guard get(0) here and in loadBannerAd; with no configs only the AdLoader
		// below runs.
		if (Splash_Screen.adConfigs != null ){
			if(Splash_Screen.adConfigs.size() > 0){
				nativeAd = new NativeAd(this, Splash_Screen.adConfigs.get(0).fbNative);
				nativeAd.setAdListener(new BlinkNativeAdListener(this));
				nativeAd.loadAd();
				loadBannerAd();
			}
		}
		AdUtils.initialize(this, AdmobConfig.appId);
		String adUnitId = AdmobConfig.nativeId;
		AdUtils.checkNotNull(this, "context cannot be null");
		// Both listeners are added to loaderBuilder before zzdi() builds the AdLoader from it.
		zzlo loaderBuilder = zzlc.zzik().zzb(this, adUnitId, new zzwe());
		NativeContentAd.OnContentAdLoadedListener contentAdListener = new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd contentAd) {
				FrameLayout frameLayout = (FrameLayout)blink.this.findViewById(R.id.fl_adplaceholder);
				NativeContentAdView adView = (NativeContentAdView)blink.this.getLayoutInflater().inflate(R.layout.ad_content, null);
				blink.this.bindContentAdView(contentAd, adView);
				// Clearing first means a later ad replaces the earlier one in the placeholder.
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}
		};
		try {
			loaderBuilder.zza(new zzsr(contentAdListener));
		} catch (RemoteException e) {
			zzaky.zzc("Failed to add content ad listener", e);
		}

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
			// With adLoader null no request is sent, and onCreate still wires the seek bar and
			// toggle.
			zzaky.zzb("Failed to build AdLoader.", e);
			adLoader = null;
		}
		AdRequest req = new AdRequest.Builder().build();
		if (adLoader != null) {
			adLoader.loadAd(req);
		}

	   delaySeekBar = (SeekBar) findViewById(R.id.seekbar); 
	   blinkLabel = (TextView) findViewById(R.id.blinkview);
	   toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
	   delaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Example: progress 50 gives 500 ms between toggles, so one full on-off cycle takes
			// about 1000 ms.
			blinkDelay = progress * 10;    // delay in milliseconds
		}
	});  
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
				if (isChecked) {
					sosMode = 1;
		  		  	blinkLabel.setText("Click to Stop SOS");
		  		  	toggleButton.setBackgroundResource(R.drawable.flashsel);
		  		  	// openCamera swallows errors, so camera may be null. toggleTorch then throws
		  		  	// inside its own try, catches it and only flips torchOn.
		  		  	openCamera();
		  		  	blinkThread = new Thread() {
		  		  		@Override
		  		  		public void run() {
		  		  			// i starts at 0 and is compared with the current time in milliseconds,
		  		  			// so the loop in practice ends through an exception, such as
		  		  			// InterruptedException from sleep after interrupt().
		  		  			int i = 0;
		  		  			try {
		  		  				while(i<System.currentTimeMillis()) {
		  		  					toggleTorch();
		  		  					Thread.sleep(blinkDelay);
		  		  					i++;
		  		  				}
		  		  			} catch (Exception e) {
		  		  				e.printStackTrace();
		  		  				// return skips the release below; the code that interrupted the
		  		  				// thread releases the camera itself.
		  		  				return;
		  		  			}
		  		  				
		  		  			if(camera != null) {
		  						  camera.stopPreview();
		  						  camera.release();
		  						  camera = null;
		  						}
		  		  		}
		  		  	};
		  		  	blinkThread.start();
				} else {
					sosMode = 2;
					blinkLabel.setText("Click to Start SOS");
					toggleButton.setBackgroundResource(R.drawable.flash);

					// Stops the blink thread before the camera it toggles is released.
					blinkThread.interrupt();
					if(camera != null) {
						camera.release();
						camera = null;
					}
				}
			}
		});
   
	}

	/**
	 * Reads the first config directly; callers must make sure adConfigs is non-empty.
	 */
	public void loadBannerAd() {
		RelativeLayout relLay2 = (RelativeLayout) findViewById(R.id.adViewContainer);
		AdView adView = new AdView(this, Splash_Screen.adConfigs.get(0).fbBanner3 , AdSize.BANNER_320_50);
		relLay2.addView(adView);
		adView.loadAd();
	}

  public final void showNativeAd(NativeAd nativeAd) {
	  // Detaches views from any earlier registration before a new ad unit is added.
	  nativeAd.unregisterView();

	  adContainer = findViewById(R.id.native_ad_container);
	  LayoutInflater inflater = LayoutInflater.from(this);
	  // Inflated unattached and then added, so each call appends another unit.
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
	  nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
	  nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
	  sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

	  // Only the title and the call-to-action button are clickable.
	  List<View> clickableViews = new ArrayList<>();
	  clickableViews.add(nativeAdTitle);
	  clickableViews.add(nativeAdCallToAction);

	  // Only the title and the button react to clicks; adUnitView is tracked as the whole ad.
	  nativeAd.registerViewForInteraction(adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);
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
	  // A missing logo is hidden with INVISIBLE, which keeps its space.
	  if(logo == null) {
		  adView.getLogoView().setVisibility(View.INVISIBLE);
	  } else {
		  ((ImageView)adView.getLogoView()).setImageDrawable(logo.getDrawable());
		  adView.getLogoView().setVisibility(View.VISIBLE);
	  }
	  adView.setNativeAd(contentAd);
  }

  // Switches the torch on or off, alternating on each call.
  public void toggleTorch() {
		 // Trace from both flags false: call one sets TORCH, starts the preview and sets both
		 // flags true; call two sets OFF, stops the preview and clears both. With blinkDelay 500
		 // the light is on about 500 ms, then off about 500 ms.
		 if(torchOn) {
			  // If the earlier switch-on failed, flashOn is still false, so no camera call is made
			  // and only torchOn is cleared.
			  if(flashOn) {
		     	try {
					cameraParams = camera.getParameters();
					cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(cameraParams);
					camera.stopPreview();
	
					flashOn = false;
				} catch (Exception e) {
					Log.i("your err","Error ="+e);
				}
		      }
			  torchOn = false;
		 } else {
			 // Guards against setting TORCH and starting the preview again while the flash is
			 // already on.
			 if(!flashOn) {
				 try {
					cameraParams = camera.getParameters();
					cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				    camera.setParameters(cameraParams);
					camera.setPreviewTexture(previewTexture);
					camera.startPreview();
					
					flashOn = true;
				} catch (Exception e) { }
			} 
			torchOn = true;
		 }
  }

   @Override
   public void onBackPressed() {
     // Releases the camera before leaving so the flash is freed. cameraParams is dropped with it,
     // and onDestroy stops the blink thread.
     if(camera != null) {
		  cameraParams = null;
	      camera.release();
	      camera = null;
     }
	 super.onBackPressed();
   }

  @Override
  public void onDestroy() {
	  // Null when the toggle was never checked.
	  if(blinkThread != null) {
		  blinkThread.interrupt();
	  }
	  // Needed because an interrupted thread returns without releasing the camera.
	  if(camera != null) {
		  camera.release();
		  camera = null;
	  }
	  super.onDestroy();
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

  public void openCamera() {
	  try {
      	 // Camera.open() returns null when there is no back-facing camera. getParameters then
      	 // throws, the catch swallows it, and camera stays null.
      	 camera = Camera.open();
    	 cameraParams = camera.getParameters();
	  } catch (Exception e) { }
  }
  
  }
