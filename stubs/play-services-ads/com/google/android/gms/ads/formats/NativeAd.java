// Stand-in for the Google Mobile Ads SDK: no ad service is reached; see README.md.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/** What both native ad formats hold: here empty texts and no images. */
public abstract class NativeAd {
    public CharSequence getHeadline() {
        return "";
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "";
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
