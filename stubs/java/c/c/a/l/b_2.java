/*
 * Stand-in for the colour picker's AlphaSlider (renamed c.c.a.l.b_2): transparent at the left,
 * opaque at the right.
 */
package c.c.a.l;

import android.content.Context;
import android.graphics.Color;

public class b_2 extends a_2 {
    public b_2(Context context) {
        super(context);
    }

    @Override
    public void setColor(int color) {
        value = Color.alpha(color) / 255f;
        this.color = color | 0xFF000000;
        invalidate();
    }

    @Override
    protected int[] ends() {
        return new int[]{color & 0x00FFFFFF, color};
    }

    @Override
    protected void apply(float value) {
        picker.setAlphaValue(value);
    }
}
