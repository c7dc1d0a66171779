/*
 * Stand-in for appcompat's AlertController: only its parameter holder b_2 (AlertParams), which
 * the a.b.k.k.a_2 builder fills and turns into a dialog.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class b_2 {
        public final Context a;
        /** Icon resource, title, message. */
        public int c;
        public CharSequence f;
        public CharSequence h;
        /** Positive, negative and neutral buttons: text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public CharSequence o;
        public DialogInterface.OnClickListener q;
        public boolean r = true;
        public DialogInterface.OnCancelListener s;
        public DialogInterface.OnDismissListener t;
        /** Custom content view. */
        public View z;

        public b_2(Context context) {
            a = context;
        }
    }
}
