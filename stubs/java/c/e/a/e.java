/*
 * Stand-in for the rating prompt's cancel listener (renamed c.e.a.e): cancelling counts as later.
 */
package c.e.a;

import android.content.Context;
import android.content.DialogInterface;

public class e implements DialogInterface.OnCancelListener {
    private final Context context;

    public e(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        g.askLater(context);
        if (g.f != null) g.f.c();
    }
}
