package com.softkeys.nav.util.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for the bar's buttons: a button dims while it is held. The touch is never
 * consumed, so the click and long-click listeners still get it.
 */
public class TouchFeedbackListener implements View.OnTouchListener {
    public static final float PRESSED_ALPHA = 0.5f;
    public final Context context;

    public TouchFeedbackListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(PRESSED_ALPHA);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    }
}
