/*
 * Stand-in for the colour picker's LightnessSlider (renamed c.c.a.l.c_2): black at the left, the
 * picked colour at full lightness at the right.
 */
package c.c.a.l;

import android.content.Context;
import android.graphics.Color;

public class c_2 extends a_2 {
    public c_2(Context context) {
        super(context);
    }

    @Override
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        value = hsv[2];
        hsv[2] = 1f;
        this.color = Color.HSVToColor(hsv);
        invalidate();
    }

    @Override
    protected int[] ends() {
        return new int[]{Color.BLACK, color};
    }

    @Override
    protected void apply(float value) {
        picker.setLightness(value);
    }
}
