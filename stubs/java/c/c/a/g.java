/*
 * Stand-in for the colour picker's R.id (renamed c.c.a.g): its resources live in stubs/res.
 */
package c.c.a;

import com.AlmeTia.SoftKeys.back.home.R;

public final class g {
    public static final int image_preview = R.id.image_preview;
}
