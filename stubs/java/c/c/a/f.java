/*
 * Stand-in for the colour picker's R.dimen (renamed c.c.a.f): its resources live in stubs/res.
 */
package c.c.a;

import com.AlmeTia.SoftKeys.back.home.R;

public final class f {
    public static final int default_slider_height = R.dimen.default_slider_height;
}
