/*
 * Plain stand-in for the Audience Network ad SDK (not rebuilt): no ad ever loads and nothing
 * calls back.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view in the ad's place. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** No ad is loaded, so the view takes no room. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(0, 0);
    }

    /** The listener handed in, kept so that a test can play the network's callbacks. */
    public AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
