package app.ads.core.base;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Binds a screen's native ad into its layout once it loads; an ad other than the screen's current
 * one is ignored, as a load called again before the last ad was shown.
 */
public abstract class CurrentNativeAdListener implements NativeAdListener {

    /** The screen's current native ad. */
    public abstract NativeAd currentAd();

    public abstract void bind(NativeAd nativeAd);

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = currentAd();
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        bind(nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
