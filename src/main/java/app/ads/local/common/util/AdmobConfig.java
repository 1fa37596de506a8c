package app.ads.local.common.util;

/**
 * The AdMob ids that MyApplication.fetchAds takes from the first cross-promotion entry; loaded
 * marks them as set.
 */
public class AdmobConfig {
    public static String interstitialId;
    public static String bannerId;
    public static String nativeId;
    public static String appId;
    public static boolean loaded;
}
