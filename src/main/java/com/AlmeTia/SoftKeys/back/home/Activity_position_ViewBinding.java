/*
 * Sets the two label fields of Activity_position by looking up their ids in the given root view; a
 * missing or wrongly typed view throws rather than leaving null, and unbind does nothing.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Activity_position_ViewBinding implements Unbinder {
    public Activity_position_ViewBinding(Activity_position activity_pos, View view) {
        activity_pos.txt_select_position_set = Utils.findRequiredViewAsType(view, R.id.txt_select_position_set, "field 'txt_select_position_set'", TextView.class);
        activity_pos.txt_select_orientation_set = Utils.findRequiredViewAsType(view, R.id.txt_select_orientation_set, "field 'txt_select_orientation_set'", TextView.class);
    }

    public void unbind() {}
}
