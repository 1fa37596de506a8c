/*
 * Ties CurrentNativeAdListener to FrontScreenlight. A loaded ad that is still the activity's
 * nativeAd is bound into its layout.
 */
package app.flashlight.ads.common;

import com.facebook.ads.NativeAd;
import app.ads.core.base.CurrentNativeAdListener;
import com.elririo.clap.flashlight.FrontScreenlight;

/**
 * Shows the native ad of FrontScreenlight once it loads.
 */
public class ScreenlightNativeAdListener extends CurrentNativeAdListener {
    public final FrontScreenlight activity;

    public ScreenlightNativeAdListener(FrontScreenlight activity) {
        this.activity = activity;
    }

    @Override
    public NativeAd currentAd() {
        return activity.nativeAd;
    }

    @Override
    public void bind(NativeAd nativeAd) {
        // This screen binds through populateNativeAd, unlike the others, which use showNativeAd.
        activity.populateNativeAd(nativeAd);
    }
}
