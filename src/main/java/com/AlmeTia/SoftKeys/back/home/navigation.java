/*
 * Sets up the app at process start: it registers a Sofkeys_Observer on the process lifecycle and
 * makes Calligraphy default to the bundled abstract_slab font via the fontPath attribute.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class navigation extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new Sofkeys_Observer());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/abstract_slab.ttf").setFontAttrId(R.attr.fontPath).build());
    }
}
