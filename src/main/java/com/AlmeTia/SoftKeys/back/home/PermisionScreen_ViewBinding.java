/*
 * Assigns PermisionScreen.aboveText from the bound view tree; findRequiredViewAsType throws when
 * the id is absent or the view has another type, and unbind releases nothing.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PermisionScreen_ViewBinding implements Unbinder{
    public PermisionScreen_ViewBinding(PermisionScreen target, View source){
        target.aboveText = Utils.findRequiredViewAsType(source, R.id.aboveText,"field 'aboveText'",
               TextView.class);
    }

    public void unbind() {}
}
