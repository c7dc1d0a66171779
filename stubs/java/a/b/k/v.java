/*
 * Stand-in for three small static helpers that the shrinker merged into one renamed class
 * (a.b.k.v): notification extras, the colour picker's renderer choice and its colour-to-text.
 */
package a.b.k;

import android.app.Notification;
import android.os.Bundle;

public class v {

    /** NotificationCompat's getExtras. */
    public static Bundle a(Notification notification) {
        return notification.extras;
    }

    /** The colour picker's renderer for a wheel type; CIRCLE is the one wheel drawn here. */
    public static c.c.a.k.c_2 a(c.c.a.c_2.c_3 type) {
        return new c.c.a.k.c_2();
    }

    /** "#AARRGGBB" with alpha, "#RRGGBB" without. */
    public static String a(int color, boolean withAlpha) {
        return withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}
