/*
 * Stand-in for the rating prompt's "later" button (renamed c.e.a.c_2).
 */
package c.e.a;

import android.content.Context;
import android.content.DialogInterface;

public class c_2 implements DialogInterface.OnClickListener {
    private final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        g.askLater(context);
        if (g.f != null) g.f.c();
    }
}
