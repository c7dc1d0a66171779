/*
 * Plain stand-in for the Google Mobile Ads SDK (not rebuilt, renamed classes): no ad ever loads
 * and nothing calls back.
 */
package c.d.b.a.a;

import android.os.Bundle;

/** AdRequest with its Builder (a_2); a holds the request's extras. */
public class d_2 {
    public final Bundle a = new Bundle();

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
