package com.AlmeTia.SoftKeys.back.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown on leaving MainActivity_UI. The caller clears the task, so finishing here closes the app.
 */
public class ExitScreen extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
