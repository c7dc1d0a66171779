/*
 * Stand-in for the rating prompt's "no, thanks" button (renamed c.e.a.d_2): stops future prompts.
 */
package c.e.a;

import android.content.Context;
import android.content.DialogInterface;

public class d_2 implements DialogInterface.OnClickListener {
    private final Context context;

    public d_2(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        g.optOut(context);
        if (g.f != null) g.f.b();
    }
}
