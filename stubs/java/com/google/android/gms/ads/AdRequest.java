/*
 * Plain stand-in for the Google Mobile Ads SDK (not rebuilt): no ad ever loads and nothing calls
 * back.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
