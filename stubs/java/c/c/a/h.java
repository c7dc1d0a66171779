/*
 * Stand-in for the colour picker's R.layout (renamed c.c.a.h): its resources live in stubs/res.
 */
package c.c.a;

import com.AlmeTia.SoftKeys.back.home.R;

public final class h {
    public static final int color_edit = R.layout.color_edit;
    public static final int color_preview = R.layout.color_preview;
    public static final int color_selector = R.layout.color_selector;
}
