/*
 * Stand-in for androidx.core's ActivityCompat (renamed a.h.d.a_2): requestPermissions.
 */
package a.h.d;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
