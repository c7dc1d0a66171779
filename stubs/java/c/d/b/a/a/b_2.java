/*
 * Plain stand-in for the Google Mobile Ads SDK (not rebuilt, renamed classes): no ad ever loads
 * and nothing calls back.
 */
package c.d.b.a.a;

/** AdListener: failed to load, loaded, closed. */
public abstract class b_2 {
    public void a(int errorCode) {
    }

    public void d() {
    }

    public void a() {
    }
}
