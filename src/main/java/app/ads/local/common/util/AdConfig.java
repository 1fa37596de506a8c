package app.ads.local.common.util;

/**
 * One entry of the ad config that Splash_Screen fetches: the Facebook banner, interstitial and
 * native placement ids.
 */
public class AdConfig {
    public String fbBanner1;
    public String fbBanner2;
    public String fbBanner3;
    public String fbInter1;
    public String fbInter2;
    public String fbInter3;
    public String fbNative;
}
