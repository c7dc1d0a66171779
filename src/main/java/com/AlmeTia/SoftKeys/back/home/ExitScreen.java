package com.AlmeTia.SoftKeys.back.home;

import a.b.k.l;

import android.os.Bundle;

/**
 * Shown on leaving MainActivity_UI. The caller clears the task, so finishing here closes the app.
 */
public class ExitScreen extends l {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
