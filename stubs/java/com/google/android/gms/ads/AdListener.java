/*
 * Plain stand-in for the Google Mobile Ads SDK (not rebuilt): no ad ever loads and nothing calls
 * back.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
