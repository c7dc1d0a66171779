/*
 * Plain stand-in for the Google Mobile Ads SDK (not rebuilt): no ad ever loads and nothing calls
 * back.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
