/*
 * Plain stand-in for the Google Mobile Ads SDK (not rebuilt, renamed classes): no ad ever loads
 * and nothing calls back.
 */
package c.d.b.a.f.a;

import android.content.Context;

/** MobileAds initialisation. */
public class z32 {
    public static z32 a() {
        return new z32();
    }

    public void a(Context context, String appId, Object settings) {
    }
}
