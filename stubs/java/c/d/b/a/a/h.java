/*
 * Plain stand-in for the Google Mobile Ads SDK (not rebuilt, renamed classes): no ad ever loads
 * and nothing calls back.
 */
package c.d.b.a.a;

import android.content.Context;
import android.os.Bundle;

/** InterstitialAd: never loaded, so never shown. */
public class h {
    public final a_2 a_5 = new a_2();

    public h(Context context) {
    }

    /** setAdUnitId. */
    public void a(String adUnitId) {
    }

    /** setAdListener. */
    public void a(b_2 listener) {
    }

    /** isLoaded. */
    public boolean a() {
        return false;
    }

    /** The ad's loader: load and show. */
    public static class a_2 {
        public void a(Bundle request) {
        }

        public void c() {
        }
    }
}
