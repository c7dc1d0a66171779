/*
 * Opens the theme, position and control screens through Robolectric and checks that each widget
 * writes its setting to nav_sharePref and that a reopened screen restores it. The tests also check
 * the help menu and the Up arrow. The colour test drives the picker dialog by touching its wheel
 * at a chosen point and reading back the stored hex string. Robolectric gives each test a fresh
 * application, so the file starts empty.
 */
package com.AlmeTia.SoftKeys.back.home;

import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.bannerLoadsTwice;
import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.grantBoth;
import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.idle;
import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.latestAlert;
import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.latestAppCompatAlert;
import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.textOf;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import com.softkeys.nav.util.common.ThemeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The toolbar screens: theme, position and control. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; reading this file after a click checks what the screen stored.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("nav_sharePref", 0);

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String helpTitle(Activity screen) {
        // clickMenuItem returns true only if the help item exists and was handled; the title is
        // then read from the custom view of the newest platform AlertDialog.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.secondary_help));
        return ((TextView) shadowOf(latestAlert()).getView().findViewById(R.id.dialog_Title)).getText().toString();
    }

    /** The toolbar shows the Up arrow, and tapping it closes the screen. */
    private static void upCloses(Activity screen, int toolbarId) {
        Toolbar toolbar = screen.findViewById(toolbarId);
        assertNotNull(toolbar.getNavigationIcon());
        // The navigation button is an ImageButton child of the toolbar; each such child is
        // clicked, so the check passes if any of them finishes the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void themeScreenStoresStyleTransparencyWidthAndHeight() {
        Activity_theme theme = open(Activity_theme.class);
        bannerLoadsTwice(theme, theme.bannerAdView);
        assertTrue(theme.radioA.isChecked());
        theme.radioC.performClick();
        // Radio C stores style 3; the default of 1 keeps the check from passing on an empty file.
        assertEquals(3, prefs.getInt("nav_appStyle", 1));
        assertFalse(theme.radioA.isChecked());
        ((SeekBar) theme.findViewById(R.id.the_alpha)).setProgress(5);
        ((SeekBar) theme.findViewById(R.id.the_width)).setProgress(20);
        ((SeekBar) theme.findViewById(R.id.the_height)).setProgress(12);
        // Each default differs from the value set, so each check proves the slider's listener
        // wrote it.
        assertEquals(5, prefs.getInt("nav_appBackgroundaLPHA", 15));
        assertEquals(20, prefs.getInt("nav_appwidth", 15));
        assertEquals(12, prefs.getInt("nav_appheight", 9));
        // The alpha slider's progress indexes ThemeConstants.ALPHA_HEX, so its top value is the
        // last index.
        assertEquals(ThemeConstants.ALPHA_HEX.length - 1, ((SeekBar) theme.findViewById(R.id.the_alpha)).getMax());

        Activity_theme again = open(Activity_theme.class);
        assertTrue(again.radioC.isChecked() && !again.radioA.isChecked());
        assertEquals(Color.parseColor("#553498db"), background(again.layoutSetI));
        assertEquals(20, ((SeekBar) again.findViewById(R.id.the_width)).getProgress());
        assertEquals("App Theme", helpTitle(again));
        upCloses(again, R.id.toolbar_theme);
    }

    /** Touches the wheel at a fraction of its size, presses a button, gives back the stored colour. */
    private String pick(Activity_theme theme, float fx, float fy, int button) {
        theme.colorImage.performClick();
        idle();
        androidx.appcompat.app.AlertDialog dialog = latestAppCompatAlert();
        assertEquals("Choose Background Color", textOf(dialog, androidx.appcompat.R.id.alertTitle));
        ViewGroup content = dialog.findViewById(androidx.appcompat.R.id.custom);
        // The wheel is the first child of the first child of the dialog's custom area; a positive
        // width shows layout has run, so the fractions below map to real pixels.
        View wheel = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(wheel.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() * fx, y = wheel.getHeight() * fy;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(button).performClick();
        idle();
        return prefs.getString("nav_appBackgroundColor", null);
    }

    private static float hueOf(String rgb) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor("#" + rgb), hsv);
        // A washed-out colour has an unreliable hue, so this check keeps the hue comparison
        // meaningful.
        assertTrue("saturated", hsv[1] > 0.5f);
        return hsv[0];
    }

    @Test
    public void colourPickerStoresTheColourUnderTheTouchAndTheRowsTakeIt() {
        Activity_theme theme = open(Activity_theme.class);
        assertNull(pick(theme, 0.95f, 0.5f, DialogInterface.BUTTON_NEGATIVE));

        // The wheel's radius is 0.45 of its side (half, times 0.9), so 0.95 across and 0.5 down
        // lies one radius right of the centre: angle 0, full saturation, hue 0.
        String right = pick(theme, 0.95f, 0.5f, DialogInterface.BUTTON_POSITIVE);
        assertEquals(6, right.length());
        // A red hue can land just below 360, so the distance to 0 is taken both ways.
        assertEquals(0f, Math.min(hueOf(right), 360 - hueOf(right)), 3f);
        // The stored string is six hex digits without alpha; the row shows it fully opaque.
        assertEquals(Color.parseColor("#FF" + right), background(theme.layoutSetA));

        String below = pick(theme, 0.5f, 0.95f, DialogInterface.BUTTON_POSITIVE);
        // 0.95 down is one radius below the centre; screen y grows downward, so the angle and hue
        // are 90.
        assertEquals(90f, hueOf(below), 3f);
        assertEquals(Color.parseColor("#FF" + below), background(theme.layoutSetE));
    }

    @Test
    public void positionScreenRestoresAndStoresSideAndOrientation() {
        // Both stored false before opening, so the screen must restore right and horizontal.
        prefs.edit().putBoolean("nav_appPosition", false).putBoolean("nav_appOrientation", false).commit();
        Activity_position position = open(Activity_position.class);
        assertTrue(position.rightRadio.isChecked() && position.horizontalRadio.isChecked());
        assertNotEquals(Typeface.DEFAULT, position.txt_select_position_set.getTypeface());
        bannerLoadsTwice(position, position.fbBannerAd);
        position.leftRadio.performClick();
        position.verticalRadio.performClick();
        assertTrue(prefs.getBoolean("nav_appPosition", false));
        assertTrue(prefs.getBoolean("nav_appOrientation", false));
        position.rightRadio.performClick();
        // The default of true means the check passes only if right wrote false.
        assertFalse(prefs.getBoolean("nav_appPosition", true));
        assertEquals("Position", helpTitle(position));
        position.onBackPressed();
        assertTrue(position.isFinishing());
        upCloses(open(Activity_position.class), R.id.toolbar_position);
    }

    @Test
    public void controlScreenSwitchesTheBarAndSendsToAccessibility() {
        Activity_Control control = open(Activity_Control.class);
        assertNotEquals(Typeface.DEFAULT, control.textInfo.getTypeface());
        bannerLoadsTwice(control, control.fbBannerAd);
        // Opened without accessibility granted, the screen shows a platform AlertDialog whose Yes
        // sends the user to accessibility settings for a result.
        AlertDialog dialog = latestAlert();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(control).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        grantBoth(app);
        shadowOf(control).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("Accesibility Enabled", ShadowToast.getTextOfLatestToast());

        // Each press flips nav_appToggle: false after the first, true after the second.
        control.serviceButton.performClick();
        assertFalse(prefs.getBoolean("nav_appToggle", true));
        control.serviceButton.performClick();
        assertTrue(prefs.getBoolean("nav_appToggle", false));
        assertEquals("Control", helpTitle(control));
        control.onBackPressed();
        assertTrue(control.isFinishing());

        AlertDialog help = latestAlert();
        Activity_Control enabled = open(Activity_Control.class);
        // Accessibility is granted by now, so the new instance must show no dialog and the newest
        // alert is still the earlier one.
        assertSame("no dialog once enabled", help, latestAlert());
        upCloses(enabled, R.id.toolbar_controls);
    }
}
