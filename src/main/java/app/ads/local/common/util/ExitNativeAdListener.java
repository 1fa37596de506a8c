/*
 * Ties CurrentNativeAdListener to the exit screen. A loaded ad is shown only if it is still
 * AdViewExitActivity's nativeAd, and then goes to showNativeAd.
 */
package app.ads.local.common.util;

import com.facebook.ads.NativeAd;
import app.ads.core.base.CurrentNativeAdListener;
import com.elririo.clap.flashlight.Tap.AdViewExitActivity;

/**
 * Shows the native ad of AdViewExitActivity once it loads.
 */
public class ExitNativeAdListener extends CurrentNativeAdListener {
    public final AdViewExitActivity activity;

    public ExitNativeAdListener(AdViewExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public NativeAd currentAd() {
        // Read when the load callback fires, not at construction, so a replaced ad is compared
        // against the newest one.
        return activity.nativeAd;
    }

    @Override
    public void bind(NativeAd nativeAd) {
        activity.showNativeAd(nativeAd);
    }
}
