/*
 * Stand-in for the colour picker's ColorPickerView (renamed c.c.a.c_2): a square wheel where a
 * touch picks hue (angle) and saturation (distance from the centre); the sliders set lightness
 * and alpha.
 */
package c.c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {
    public enum c_3 { CIRCLE }

    private final List<e> listeners = new ArrayList<>();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private c.c.a.k.c_2 renderer;
    private int density = 10;
    private float hue, saturation, lightness = 1f, alpha = 1f;
    private Integer[] colors = {null};
    private int selected;
    private boolean showBorder;
    private boolean alphaShown;
    private EditText colorEdit;
    private LinearLayout preview;

    public c_2(Context context) {
        super(context);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3f);
    }

    public void setRenderer(c.c.a.k.c_2 renderer) {
        this.renderer = renderer;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    /** addOnColorChangedListener. */
    public void a(e listener) {
        listeners.add(listener);
    }

    /** setInitialColors: the picker starts at the selected entry, when there is one. */
    public void a(Integer[] colors, int selectedIndex) {
        this.colors = colors;
        this.selected = selectedIndex;
        Integer start = colors.length > selectedIndex ? colors[selectedIndex] : null;
        if (start != null) {
            float[] hsv = new float[3];
            Color.colorToHSV(start, hsv);
            hue = hsv[0];
            saturation = hsv[1];
            lightness = hsv[2];
            alpha = Color.alpha(start) / 255f;
        }
    }

    public void setLightnessSlider(c.c.a.l.c_2 slider) {
        slider.picker = this;
    }

    public void setAlphaSlider(c.c.a.l.b_2 slider) {
        slider.picker = this;
        alphaShown = true;
    }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.setVisibility(VISIBLE);
    }

    /** setColorPreview. */
    public void a(LinearLayout preview, Integer selectedIndex) {
        this.preview = preview;
        changed();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, saturation, lightness});
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        changed();
    }

    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        changed();
    }

    private void changed() {
        int color = getSelectedColor();
        if (selected < colors.length) colors[selected] = color;
        if (colorEdit != null) colorEdit.setText(a.b.k.v.a(color, alphaShown));
        if (preview != null && selected < preview.getChildCount()) {
            ImageView image = preview.getChildAt(selected).findViewById(g.image_preview);
            if (image != null) image.setImageDrawable(new ColorDrawable(color));
        }
        for (e listener : listeners) listener.a(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (renderer != null && r > 0) renderer.draw(canvas, cx, cy, r, density, lightness, alpha);
        double angle = Math.toRadians(hue);
        border.setColor(showBorder ? Color.WHITE : Color.BLACK);
        canvas.drawCircle(cx + (float) (Math.cos(angle) * saturation * r), cy + (float) (Math.sin(angle) * saturation * r), r / density, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
            // Here hue and saturation come straight from the touch point's angle and distance,
            // giving a continuous colour; the library's view instead snaps the pick to the nearest
            // circle drawn on the wheel.
            hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
            changed();
        }
        return true;
    }
}
