/*
 * Stand-in for the colour picker's wheel renderer (renamed c.c.a.k.c_2): rings of dots whose hue
 * is the angle from the centre and whose saturation is the distance, at the picker's lightness.
 */
package c.c.a.k;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class c_2 {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(Canvas canvas, float cx, float cy, float radius, int density, float lightness, float alpha) {
        float step = radius / density;
        float[] hsv = {0f, 0f, lightness};
        for (int ring = 0; ring <= density; ring++) {
            float r = ring * step;
            int dots = Math.max(1, (int) (2 * Math.PI * r / step));
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                hsv[0] = (float) Math.toDegrees(angle);
                hsv[1] = r / radius;
                paint.setColor(Color.HSVToColor(Math.round(alpha * 255), hsv));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), step / 2, paint);
            }
        }
    }
}
