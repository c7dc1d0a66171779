/*
 * Drives PermisionScreen through Robolectric and checks three things: its two checkboxes follow
 * the overlay and accessibility grants; its two rows launch the matching system settings screens
 * for a result; and a result or the skip dialog opens MainActivity_UI only when expected. Grant
 * and dialog helpers are shared with MainScreenTest.
 */
package com.AlmeTia.SoftKeys.back.home;

import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.grantBoth;
import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.idle;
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
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** PermisionScreen: boxes, rows to the settings screens, coming back, skip. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs the screen through resume and makes it visible, so checkbox state and click
     * listeners are in place when it is returned.
     */
    private PermisionScreen open() {
        return Robolectric.buildActivity(PermisionScreen.class).setup().get();
    }

    @Test
    public void rowsOpenTheirSettingsAndComingBackWithBothOpensTheMainScreen() {
        // The enabled-services list names only another package's service, so the screen must treat
        // accessibility as off and leave its box unchecked.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other.pkg/.Service:bad");
        PermisionScreen screen = open();
        assertNotEquals(android.graphics.Typeface.DEFAULT, screen.aboveText.getTypeface());
        assertFalse(screen.overlayCheckBox.isChecked());
        assertFalse(screen.settingsCheckBox.isChecked());

        screen.findViewById(R.id.lay_checkoverlay).performClick();
        // Each started-for-result record is taken off the queue here; the intent is kept because
        // receiveResult later finds the request code by that same intent.
        Intent overlay = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        screen.findViewById(R.id.lay_changesetting).performClick();
        Intent accessibility = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, accessibility.getAction());
        // Drops the queued launches so the null check after the overlay result sees only what that
        // result started.
        shadowOf(screen).clearNextStartedActivities();

        // Overlay is granted before its result returns, so the screen's re-check finds it, but
        // with accessibility still off no main screen may open.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(overlay, Activity.RESULT_OK, null);
        assertTrue(screen.overlayCheckBox.isChecked());
        assertFalse(screen.settingsCheckBox.isChecked());
        assertNull(shadowOf(screen).getNextStartedActivity());

        grantBoth(app);
        shadowOf(screen).receiveResult(accessibility, Activity.RESULT_OK, null);
        assertTrue(screen.settingsCheckBox.isChecked());
        assertEquals(MainActivity_UI.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedRowsSaySoAndTheOverlayResultRewritesTheToggle() {
        // Granting before open lets the screen's first check tick both boxes.
        grantBoth(app);
        SharedPreferences prefs = app.getSharedPreferences("nav_sharePref", 0);
        PermisionScreen screen = open();
        assertTrue(screen.overlayCheckBox.isChecked() && screen.settingsCheckBox.isChecked());
        screen.findViewById(R.id.lay_changesetting).performClick();
        assertEquals("Permission is already granted", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        java.util.List<String> changes = new java.util.ArrayList<>();
        // Records every write to the file as key=value, in order.
        prefs.registerOnSharedPreferenceChangeListener((p, key) -> changes.add(key + "=" + p.getBoolean(key, true)));
        // Request code 1 delivered with both grants held: the test expects nav_appToggle written
        // false then true, ending true, and the main screen opened.
        screen.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(changes.contains("nav_appToggle=false") && changes.contains("nav_appToggle=true"));
        assertTrue(prefs.getBoolean("nav_appToggle", false));
        assertEquals(MainActivity_UI.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onActivityResult(2, Activity.RESULT_OK, null);
        assertNull("an unknown code opens nothing", shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void skipAsksAndOnlyYesOpensTheMainScreen() {
        // Presses No first, then Yes, each on a fresh screen so one pass's launch can't leak into
        // the next.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            PermisionScreen screen = open();
            screen.findViewById(R.id.tx_skip).performClick();
            androidx.appcompat.app.AlertDialog dialog = latestAppCompatAlert();
            assertEquals("Permissions", textOf(dialog, androidx.appcompat.R.id.alertTitle));
            assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(button).performClick();
            // Runs the looper so the click's posted dismissal and launch finish before checking.
            idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, next != null && MainActivity_UI.class.getName().equals(next.getComponent().getClassName()));
            assertFalse(dialog.isShowing());
        }
    }
}
