/*
 * Plain stand-in for the App Center SDK (not rebuilt): the start call is accepted and does nothing.
 */
package c.f.a;

import android.app.Application;

/** AppCenter. */
public class b_2 {
    public static b_2 e() {
        return new b_2();
    }

    /** start. */
    public void a(Application application, String secret, Class<?>[] services) {
    }
}
