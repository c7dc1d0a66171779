/*
 * Stand-in for the colour picker's AbsCustomSlider (renamed c.c.a.l.a_2): a horizontal bar whose
 * touch position (0 at the left, 1 at the right) is handed to the picker.
 */
package c.c.a.l;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

public abstract class a_2 extends View {
    public c.c.a.c_2 picker;
    public float value = 1f;
    public int color = Color.WHITE;
    private boolean showBorder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public a_2(Context context) {
        super(context);
    }

    public abstract void setColor(int color);

    /** The bar's colours from left to right. */
    protected abstract int[] ends();

    /** Hands the new value to the picker. */
    protected abstract void apply(float value);

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] ends = ends();
        float w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, w, 0, ends[0], ends[1], Shader.TileMode.CLAMP));
        canvas.drawRect(0, h / 4, w, h * 3 / 4, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(showBorder ? Color.WHITE : Color.BLACK);
        canvas.drawCircle(value * w, h / 2, h / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && getWidth() > 0) {
            value = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            if (picker != null) apply(value);
            invalidate();
        }
        return true;
    }
}
