package common.util;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Helpers that the screens call before they load AdMob ads.
 */
public final class AdUtils {

    public static void initialize(Context context, String appId) {
        MobileAds.initialize(context, appId);
    }

    /**
     * Returns the reference, or throws NullPointerException with the message when it is null.
     */
    public static Object checkNotNull(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
