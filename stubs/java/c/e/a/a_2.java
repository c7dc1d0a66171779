/*
 * Stand-in for the rating prompt's R.string (renamed c.e.a.a_2): its strings live in stubs/res.
 */
package c.e.a;

import com.AlmeTia.SoftKeys.back.home.R;

public final class a_2 {
    public static final int rta_dialog_title = R.string.rta_dialog_title;
    public static final int rta_dialog_message = R.string.rta_dialog_message;
    public static final int rta_dialog_cancel = R.string.rta_dialog_cancel;
    public static final int rta_dialog_no = R.string.rta_dialog_no;
    public static final int rta_dialog_ok = R.string.rta_dialog_ok;
}
