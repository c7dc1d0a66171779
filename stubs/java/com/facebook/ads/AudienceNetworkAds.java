/*
 * Plain stand-in for the Audience Network ad SDK (not rebuilt): no ad ever loads and nothing
 * calls back.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
