/*
 * Switches the torch with the camera2 CameraManager.setTorchMode, which needs no open camera,
 * driven by the same "checker" extra as Sofkeys_Flash. Each start command sets flashOn from the
 * extra and applies it, and destroying the service applies off.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.IBinder;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class Sofkeys_lol extends Service {
    /**
     * Set just before each applyTorchMode call, which reads it.
     */
    public boolean flashOn = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any value other than the TURN_ON string switches the torch off, as does the null intent
        // of a sticky restart. A missing extras bundle throws.
        String state = intent == null ? null : (String) intent.getExtras().get("checker");
        if("com.inso.backNavigation.TURN_ON".equals(state))
            flashOn = true;
        else flashOn = false;
        applyTorchMode();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        flashOn = false;
        applyTorchMode();
    }
    /**
     * Applies flashOn to every camera whose characteristics report a flash, and after each one
     * sends a broadcast with the same action as Sofkeys_Flash.
     */
    public void applyTorchMode(){
        try {
            CameraManager camManager = (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            String[] cameraId = camManager.getCameraIdList();
            for(String id : cameraId) {
                CameraCharacteristics c = camManager.getCameraCharacteristics(id);
                Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (flashAvailable) {
                    camManager.setTorchMode(id, flashOn);
                    // Inverted like Sofkeys_Flash: flashOn true gives 1, and 1 XOR 1 sends 0 for
                    // on; off sends 0 XOR 1, which is 1.
                    int updatedFlash = flashOn? 1: 0;
                    Intent flashCheckerIntent = new Intent("com.in_so.event.cameraphone.detector");
                    flashCheckerIntent.putExtra("call_camera", updatedFlash ^ 1);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(flashCheckerIntent);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a camera error, ends the loop with a toast; cameras after the
            // failing one are not changed and no further broadcast is sent.
            Toast.makeText(getApplicationContext(), "Cannot start FlashLight. ", Toast.LENGTH_SHORT).show();
        }
    }
}
