// Stand-in for the Google Mobile Ads SDK: no ad service is reached; see README.md.
package com.google.android.gms.ads.formats;

/** A loaded content ad with empty texts, no images and no logo. */
public class NativeContentAd extends NativeAd {
    public CharSequence getAdvertiser() {
        return "";
    }

    public NativeAd.Image getLogo() {
        return null;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd contentAd);
    }
}
