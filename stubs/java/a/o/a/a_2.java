/*
 * Stand-in for LocalBroadcastManager (renamed a.o.a.a_2): the broadcast goes only to this app's
 * own package.
 */
package a.o.a;

import android.content.Context;
import android.content.Intent;

public class a_2 {
    public final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** getInstance. */
    public static a_2 a(Context context) {
        return new a_2(context.getApplicationContext());
    }

    /** sendBroadcast within the app. */
    public boolean a(Intent intent) {
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
        return true;
    }
}
