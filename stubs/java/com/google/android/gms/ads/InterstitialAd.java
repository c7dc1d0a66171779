/*
 * Plain stand-in for the Google Mobile Ads SDK (not rebuilt): no ad ever loads and nothing calls
 * back.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loaded, so never shown. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
