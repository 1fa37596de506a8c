/*
 * Ties CurrentNativeAdListener to blink: loaded ads are compared with the activity's nativeAd
 * field, and a match goes to showNativeAd.
 */
package app.ads.core.base;

import com.facebook.ads.NativeAd;
import com.elririo.clap.flashlight.blink;

/**
 * Shows the native ad of blink once it loads.
 */
public class BlinkNativeAdListener extends CurrentNativeAdListener {
    public final blink activity;

    public BlinkNativeAdListener(blink activity) {
        this.activity = activity;
    }

    @Override
    public NativeAd currentAd() {
        // Read when the load callback fires, so a newer ad assigned meanwhile wins.
        return activity.nativeAd;
    }

    @Override
    public void bind(NativeAd nativeAd) {
        activity.showNativeAd(nativeAd);
    }
}
