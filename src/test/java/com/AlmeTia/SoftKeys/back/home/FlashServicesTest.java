/*
 * Tests of the two torch services, Sofkeys_lol and Sofkeys_Flash. Each service is started with an
 * Intent whose "checker" extra is the ON or OFF string, and later commands go through the same
 * controller. Outcomes are read from the camera shadows' torch modes, toasts, notifications and a
 * local broadcast receiver. That receiver is registered before every test and collects the
 * "call_camera" extra of each state broadcast.
 */
package com.AlmeTia.SoftKeys.back.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The two torch services: Sofkeys_lol (camera2) and Sofkeys_Flash (old Camera API). */
@RunWith(RobolectricTestRunner.class)
public class FlashServicesTest {
    private static final String ON = "com.inso.backNavigation.TURN_ON";
    private static final String OFF = "com.inso.backNavigation.TURN_OFF";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates the service and sends one start command with flags 0 and startId 1; later commands
     * on the same controller use rising ids.
     */
    private <T extends Service> ServiceController<T> start(Class<T> service, String state) {
        return Robolectric.buildService(service, new Intent().putExtra("checker", state)).create().startCommand(0, 1);
    }

    /**
     * A new list per test, because JUnit creates a fresh instance for each; the receiver added in
     * listen() fills it.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("call_camera", -1));
            }
        }, new IntentFilter("com.in_so.event.cameraphone.detector"));
    }

    /** The torch states broadcast within the app, as the "call_camera" extra (0 on, 1 off). */
    private List<Integer> broadcastStates() {
        // LocalBroadcastManager delivers through a main-thread Handler, so the main looper is
        // drained before the collected states are read.
        shadowOf(Looper.getMainLooper()).idle();
        return states;
    }

    @Test
    public void torchServiceSwitchesEveryFlashCameraAndBroadcastsTheState() {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraCharacteristics none = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(none).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        // Camera "0" has a flash and camera "1" has FLASH_INFO_AVAILABLE explicitly false; only
        // "0" must light.
        shadowOf(cameras).addCamera("0", flash);
        shadowOf(cameras).addCamera("1", none);

        ServiceController<Sofkeys_lol> torch = start(Sofkeys_lol.class, ON);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(List.of(0), broadcastStates());
        torch.withIntent(new Intent().putExtra("checker", OFF)).startCommand(0, 2);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // ON, then destroy, ends with the torch off. Destroying broadcasts 1 after the third
        // command's 0, giving 0, 1, 0, 1.
        torch.withIntent(new Intent().putExtra("checker", ON)).startCommand(0, 3).destroy();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(List.of(0, 1, 0, 1), broadcastStates());
        // The camera with flash set to false raises no toast; the next test leaves the key unset,
        // and that does.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void torchServiceSaysSoWhenACameraCannot() {
        // Characteristics with no FLASH_INFO_AVAILABLE value at all make the ON command fail with
        // a toast and no state broadcast.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        start(Sofkeys_lol.class, ON);
        assertEquals("Cannot start FlashLight. ", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcastStates().isEmpty());
    }

    @Test
    public void flashServiceLightsTheCameraAndReleasesIt() {
        // The old-API service checks the camera-flash system feature, so it is declared present.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ServiceController<Sofkeys_Flash> controller = start(Sofkeys_Flash.class, ON);
        // The service keeps its opened Camera in a field, so the test can read its flash mode and
        // preview state.
        Camera camera = controller.get().camera;
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        controller.withIntent(new Intent().putExtra("checker", OFF)).startCommand(0, 2);
        // OFF releases the camera and clears the field, so a later ON must open it again.
        assertNull(controller.get().camera);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(List.of(0, 1), broadcastStates());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void aStickyRestartWithNoIntentLeavesBothTorchesOff() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", flash);
        // A null intent with START_FLAG_RETRY is what a sticky restart delivers. Each service must
        // treat it as off and broadcast 1, so the list is 1, 1 and the torch stays off.
        Robolectric.buildService(Sofkeys_lol.class).create().get().onStartCommand(null, Service.START_FLAG_RETRY, 1);
        Robolectric.buildService(Sofkeys_Flash.class).create().get().onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertFalse(shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0"));
        assertEquals(List.of(1, 1), broadcastStates());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void flashServiceWithoutAFlashPostsTheErrorNotification() {
        // No flash feature is declared here, so no camera is opened.
        ServiceController<Sofkeys_Flash> controller = start(Sofkeys_Flash.class, ON);
        assertNull(controller.get().camera);
        // The error notification is posted with id 1234, with the title and icon asserted below.
        Notification error = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1234);
        assertEquals("Cannot access flashlight", error.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.nic_toggleflash, error.getSmallIcon().getResId());
        assertTrue(broadcastStates().isEmpty());
    }
}
