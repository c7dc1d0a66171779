/*
 * Plain stand-in for the Audience Network ad SDK (not rebuilt): no ad ever loads and nothing
 * calls back.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
