// Stand-in for the Facebook Audience Network SDK: no ad service is reached; see README.md.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A banner: a grey box of the banner's height. */
public class AdView extends View implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (adSize.height * density)));
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd() {
    }

    public String getPlacementId() {
        return placementId;
    }
}
