/*
 * Stand-in for Calligraphy's CalligraphyContextWrapper: text views inflated through the wrapped
 * context get the font their fontPath attribute names, else the default font of CalligraphyConfig.
 */
package uk.co.chrisjenx.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalligraphyContextWrapper extends ContextWrapper implements LayoutInflater.Factory2 {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private static final Map<String, Typeface> FONTS = new HashMap<>();
    private LayoutInflater inflater;

    public CalligraphyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new CalligraphyContextWrapper(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                inflater.setFactory2(this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        LayoutInflater from = LayoutInflater.from(context);
        try {
            if (name.indexOf('.') >= 0) {
                view = from.createView(context, name, null, attrs);
            } else {
                for (int i = 0; view == null && i < PREFIXES.length; i++) {
                    try {
                        view = from.createView(context, name, PREFIXES[i], attrs);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
        if (view instanceof TextView) {
            CalligraphyConfig config = CalligraphyConfig.get();
            String path = config.fontPath;
            if (config.attrId != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{config.attrId});
                String own = a.getString(0);
                a.recycle();
                if (own != null) path = own;
            }
            if (path != null) {
                Typeface font = FONTS.get(path);
                if (font == null) {
                    font = Typeface.createFromAsset(getAssets(), path);
                    FONTS.put(path, font);
                }
                ((TextView) view).setTypeface(font);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
