/*
 * Plain stand-in for a string-encryption library (renamed d.a.c.a.f): it decodes nothing and
 * gives back the text as given, so Splash's package check refuses here.
 */
package d.a.c.a;

public class f {
    public final a_2 d_4 = new a_2();

    /** decrypt: the text as given. */
    public String a(String text) {
        return text;
    }

    /** The encryptor's settings: algorithm and password. */
    public static class a_2 {
        public void a(String algorithm) {
        }

        public void b(String password) {
        }
    }
}
