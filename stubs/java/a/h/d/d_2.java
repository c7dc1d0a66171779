/*
 * Stand-in for NotificationCompat.Action (renamed a.h.d.d_2): the fields Sofkeys_Flash reads.
 */
package a.h.d;

import android.app.PendingIntent;
import android.os.Bundle;

public class d_2 {
    public Bundle a;
    public g[] b;
    public boolean d;
    public int f;
    public int g;
    public CharSequence h;
    public PendingIntent i;
    public boolean showsUserInterface = true;

    /** getShowsUserInterface. */
    public boolean a() {
        return showsUserInterface;
    }
}
