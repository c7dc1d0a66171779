/*
 * Stand-in for the colour picker's ColorPickerDialogBuilder (renamed c.c.a.j.c_2): a dialog
 * builder whose content is a vertical layout holding the wheel; the screen adds the optional
 * sliders, edit field and preview itself.
 */
package c.c.a.j;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class c_2 {
    public AlertDialog.Builder a;
    public LinearLayout b;
    public c.c.a.c_2 c_4;
    public c.c.a.l.c_2 d;
    public c.c.a.l.b_2 e;
    public EditText f_3;
    public LinearLayout g;
    /** Lightness slider, alpha slider, border, edit field, preview. */
    public boolean h = true, i = true, j = true, k = false, l = false;
    /** How many preview entries at most. */
    public int m = 1;
    public Integer[] p = {null, null, null, null, null};

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        int padding = a(context, c.c.a.f.default_slider_height) / 3;
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        b.setPadding(padding, padding, padding, 0);
        c_4 = new c.c.a.c_2(context);
        b.addView(c_4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        a.setView(b);
    }

    /** Dimension resource in pixels. */
    public static int a(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    /** Index of the last given colour, 0 when none is given. */
    public Integer b(Integer[] colors) {
        int index = 0;
        for (int n = 0; n < colors.length && colors[n] != null; n++) index = n;
        return index;
    }

    /** The colour at that index, white when none is given. */
    public int a(Integer[] colors) {
        Integer color = colors[b(colors)];
        return color == null ? Color.WHITE : color;
    }
}
