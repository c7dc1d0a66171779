/*
 * Stand-in for the rating prompt's dismiss listener (renamed c.e.a.f): lets go of the held dialog.
 */
package c.e.a;

import android.content.DialogInterface;

public class f implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        g.g = null;
    }
}
