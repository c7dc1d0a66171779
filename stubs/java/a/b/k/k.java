/*
 * Stand-in for appcompat's AlertDialog (renamed a.b.k.k) and its Builder (k.a_2): a framework
 * AlertDialog made from the builder's AlertController.b_2 parameters.
 */
package a.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

public class k extends AlertDialog {

    public k(Context context) {
        super(context);
    }

    public static class a_2 {
        public final AlertController.b_2 a_5;

        public a_2(Context context) {
            a_5 = new AlertController.b_2(context);
        }

        /** getContext. */
        public Context b() {
            return a_5.a;
        }

        /** setPositiveButton. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            a_5.i = text;
            a_5.k = listener;
            return this;
        }

        /** setNegativeButton. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            a_5.l = text;
            a_5.n = listener;
            return this;
        }

        /** create. */
        public k a() {
            AlertController.b_2 p = a_5;
            k dialog = new k(p.a);
            dialog.setTitle(p.f);
            if (p.h != null) dialog.setMessage(p.h);
            if (p.c != 0) dialog.setIcon(p.c);
            if (p.z != null) dialog.setView(p.z);
            if (p.i != null) dialog.setButton(BUTTON_POSITIVE, p.i, p.k);
            if (p.l != null) dialog.setButton(BUTTON_NEGATIVE, p.l, p.n);
            if (p.o != null) dialog.setButton(BUTTON_NEUTRAL, p.o, p.q);
            dialog.setCancelable(p.r);
            dialog.setOnCancelListener(p.s);
            dialog.setOnDismissListener(p.t);
            return dialog;
        }

        /** show: create, then show. */
        public k c() {
            k dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
