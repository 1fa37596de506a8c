/*
 * Ties CurrentNativeAdListener to Setting: loaded ads are compared with its nativeAd field, and a
 * match goes to showNativeAd.
 */
package app.ads.core.base;

import com.facebook.ads.NativeAd;
import com.elririo.clap.flashlight.Setting;

/**
 * Shows the native ad of Setting once it loads.
 */
public class SettingNativeAdListener extends CurrentNativeAdListener {
    public final Setting activity;

    public SettingNativeAdListener(Setting activity) {
        this.activity = activity;
    }

    @Override
    public NativeAd currentAd() {
        // Read at callback time, so only the latest assigned ad is bound.
        return activity.nativeAd;
    }

    @Override
    public void bind(NativeAd nativeAd) {
        activity.showNativeAd(nativeAd);
    }
}
