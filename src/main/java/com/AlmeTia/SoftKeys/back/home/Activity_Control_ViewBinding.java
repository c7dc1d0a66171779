/*
 * Assigns the two labels that Activity_Control styles with its font by looking them up in the
 * given root view; a missing view throws instead of leaving null, and unbind does nothing.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Activity_Control_ViewBinding implements Unbinder {
    public Activity_Control_ViewBinding(Activity_Control activity_control, View view) {
        activity_control.textInfo = Utils.findRequiredViewAsType(view, R.id.textInfo, "field 'textInfo'", TextView.class);
        activity_control.scondinfo = Utils.findRequiredViewAsType(view, R.id.scondinfo, "field 'scondinfo'", TextView.class);
    }

    public void unbind() {}
}
