/*
 * Stand-in for two small static helpers of the colour picker that the shrinker merged into one
 * renamed class (a.b.k.v): its renderer choice and its colour-to-text.
 */
package a.b.k;

public class v {

    /** The colour picker's renderer for a wheel type; CIRCLE is the one wheel drawn here. */
    public static c.c.a.k.c_2 a(c.c.a.c_2.c_3 type) {
        return new c.c.a.k.c_2();
    }

    /** "#AARRGGBB" with alpha, "#RRGGBB" without. */
    public static String a(int color, boolean withAlpha) {
        return withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}
