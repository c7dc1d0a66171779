/*
 * Robolectric tests of MainActivity_UI, the settings screen. Each test opens the screen with a
 * full lifecycle, optionally after grantBoth, then clicks views, answers dialogs or feeds activity
 * and permission results. Outcomes are checked in the "nav_sharePref" preferences, the texts on
 * screen, the started activities and services, toasts and dialogs. The static helpers are shared
 * with BarServiceTest, and the rating answer lives in the default preferences under "rate_app".
 */
package com.AlmeTia.SoftKeys.back.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** MainActivity_UI: on/off, switches, long-press actions, app picker, links and menu, back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("nav_sharePref", Context.MODE_PRIVATE);

    @Before
    public void newProcess() {
        // A new process: the rating prompt holds no dialog from an earlier run.
        c.e.a.g.g = null;
    }

    /**
     * Grants both permissions the screen checks. The enabled list puts another service first,
     * separated by ':', so the screen has to find its own "package/class" entry among several.
     */
    static void grantBoth(Application app) {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.pkg/.Service:" + app.getPackageName() + "/" + SystemController.class.getName());
    }

    /**
     * Runs everything posted to the main looper, such as dialog click handlers and work the screen
     * posts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only framework AlertDialogs: the action, app and privacy dialogs. Appcompat ones need
     * latestAppCompatAlert.
     */
    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The newest appcompat dialog: the skip, rating and colour picker dialogs. */
    static androidx.appcompat.app.AlertDialog latestAppCompatAlert() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The id must name a TextView inside the dialog, or the cast or the getText call fails.
     */
    static String textOf(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The banner loads, then loads again on a refresh: the fallback view leaves once. */
    static void bannerLoadsTwice(Activity screen, com.facebook.ads.AdView banner) {
        android.view.View fallback = screen.findViewById(R.id.adView);
        // The second load runs after the first has already removed the fallback view, so it must
        // cope with the fallback having no parent.
        banner.listener.onAdLoaded(banner);
        banner.listener.onAdLoaded(banner);
        assertNull(fallback.getParent());
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the screen's permission
     * checks and its first dialogs have already happened.
     */
    private MainActivity_UI open() {
        return Robolectric.buildActivity(MainActivity_UI.class).setup().get();
    }

    @Test
    public void toggleSwitchesTheBarWhenBothPermissionsAreGranted() {
        grantBoth(app);
        MainActivity_UI main = open();
        // With both permissions granted, opening shows no dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertSame(main.fbBannerAd, ((android.view.ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0));
        bannerLoadsTwice(main, main.fbBannerAd);
        // The stored toggle starts on: the first click turns it off and the second turns it on
        // again, starting SystemController.
        main.toggleButton.performClick();
        assertFalse(prefs.getBoolean("nav_appToggle", true));
        main.toggleButton.performClick();
        assertTrue(prefs.getBoolean("nav_appToggle", false));
        assertEquals(SystemController.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void toggleOnWithoutPermissionsSendsToSettingsAndTheirResultsTurnItOn() {
        MainActivity_UI main = open();
        // Without permissions, opening both shows the accessibility dialog and asks for the
        // overlay with request code 6.
        assertNotNull("accessibility dialog on opening", latestAlert());
        assertEquals("overlay asked for on opening", 6, shadowOf(main).getNextStartedActivityForResult().requestCode);
        main.toggleButton.performClick();
        // The second click (turning on) sends the user to the overlay settings, and the toggle
        // stays off until a result arrives.
        main.toggleButton.performClick();
        Intent overlay = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertFalse(main.serviceEnabled);
        assertFalse(prefs.getBoolean("nav_appToggle", true));

        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent accessibility = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, accessibility.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The overlay result is rechecked against the permission, now granted, and that turns the
        // toggle and its preference on.
        shadowOf(main).receiveResult(overlay, Activity.RESULT_OK, null);
        assertTrue(main.serviceEnabled);
        assertTrue(prefs.getBoolean("nav_appToggle", false));

        grantBoth(app);
        shadowOf(main).receiveResult(accessibility, Activity.RESULT_OK, null);
        // The accessibility result, with the service now listed, shows this toast and starts the
        // bar service.
        assertEquals("Accesibility Enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(SystemController.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cancellingTheAccessibilityDialogTurnsTheToggleOff() {
        MainActivity_UI main = open();
        // Cancelling the dialog, rather than pressing a button, also leaves the toggle off.
        latestAlert().cancel();
        idle();
        assertFalse(main.serviceEnabled);
    }

    @Test
    public void vibrationAndSwapSwitchesPersist() {
        grantBoth(app);
        MainActivity_UI main = open();
        main.findViewById(R.id.ch_vibrat).performClick();
        main.findViewById(R.id.ch_swap).performClick();
        assertTrue(prefs.getBoolean("nav_vibration", false));
        assertTrue(prefs.getBoolean("nav_swap", false));
        // A second screen reads the stored switches back into its checkboxes.
        MainActivity_UI again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.ch_vibrat)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.ch_swap)).isChecked());
    }

    @Test
    public void actionPickerStoresTheChosenActionPerSlot() {
        grantBoth(app);
        MainActivity_UI main = open();
        main.findViewById(R.id.lay_recentlongpress).performClick();
        // Item 3 of the action dialog is the power dialog. It is stored only for the recents slot,
        // and the back slot still reads 0.
        shadowOf(latestAlert()).clickOnItem(3);
        assertEquals(3, prefs.getInt("long_recentaction", -1));
        assertEquals("Power Dialog", main.recentActionText.getText().toString());
        assertEquals(0, prefs.getInt("long_backaction", 0));
        assertEquals("Power Dialog", ((TextView) open().findViewById(R.id.txt_recentbutton_action)).getText().toString());
    }

    @Test
    public void flashlightChoiceWaitsForTheCameraPermission() {
        grantBoth(app);
        MainActivity_UI main = open();
        main.findViewById(R.id.lay_backlongpress).performClick();
        // Item 4, the flashlight, first asks for the camera with request code 1000 and stores
        // nothing yet.
        shadowOf(latestAlert()).clickOnItem(4);
        assertEquals(1000, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(prefs.contains("long_backaction"));

        // A denied result (-1) applies nothing.
        main.onRequestPermissionsResult(1000, main.requiredPermissions, new int[]{-1});
        assertFalse("denied: nothing applied", prefs.contains("long_backaction"));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With the permission really granted, result 0 applies the waiting choice to the back
        // slot.
        main.onRequestPermissionsResult(1000, main.requiredPermissions, new int[]{0});
        assertEquals(4, prefs.getInt("long_backaction", -1));
        assertEquals("Toggle Flashlight", main.backActionText.getText().toString());
        assertEquals(767, main.pendingAction);
    }

    private PackageInfo app(String pkg, String label) {
        // Registers an icon for the package and returns a PackageInfo labelled through
        // nonLocalizedLabel; the caller installs it.
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new android.graphics.drawable.ColorDrawable());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void appPickerListsAppsByLabelAndStoresTheChosenOneForItsSlot() {
        shadowOf(app.getPackageManager()).installPackage(app("z.pkg", "Zeta"));
        shadowOf(app.getPackageManager()).installPackage(app("a.pkg", "alpha"));
        // AsyncTask work runs inline on the calling thread, so the installed-app list is built as
        // soon as the picker is asked for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        grantBoth(app);
        MainActivity_UI main = open();
        main.findViewById(R.id.lay_homelongpress).performClick();
        // Choice 1, launch an app, stores 1 and expands the hidden app row to a nonzero height.
        shadowOf(latestAlert()).clickOnItem(1);
        assertEquals(1, prefs.getInt("long_homeaction", -1));
        assertTrue(main.homeAppContainer.getLayoutParams().height != 0);

        main.homeSelectApp.performClick();
        idle();
        AlertDialog picker = latestAlert();
        ListView list = picker.getListView();
        int alpha = -1, zeta = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("alpha".equals(list.getItemAtPosition(i))) alpha = i;
            if ("Zeta".equals(list.getItemAtPosition(i))) zeta = i;
        }
        // The list is sorted by label ignoring case. Plain string order would put "Zeta" first,
        // since 'Z' is 90 and 'a' is 97, yet "alpha" must come first.
        assertTrue(alpha >= 0 && zeta > alpha);

        shadowOf(picker).clickOnItem(zeta);
        // Choosing an app and then pressing the negative button stores nothing.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prefs.contains("long_homeactionAppPackage"));

        main.homeSelectApp.performClick();
        idle();
        picker = latestAlert();
        shadowOf(picker).clickOnItem(zeta);
        // The positive button stores both package and label, for the home slot only; the recents
        // row keeps "No app".
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("z.pkg", prefs.getString("long_homeactionAppPackage", ""));
        assertEquals("Zeta", prefs.getString("long_homeactionApp", ""));
        assertEquals("Zeta", main.homeAppName.getText().toString());
        assertEquals("No app", main.recentAppName.getText().toString());
    }

    @Test
    public void recentsRowShowsTheAppChosenForRecents() {
        shadowOf(app.getPackageManager()).installPackage(app("b.pkg", "Bee"));
        shadowOf(app.getPackageManager()).installPackage(app("r.pkg", "Ray"));
        // Each slot holds its own app. The home slot names a package that is not installed, so the
        // screen must check installation rather than trust the stored label.
        prefs.edit().putInt("long_backaction", 1).putString("long_backactionApp", "Bee").putString("long_backactionAppPackage", "b.pkg")
                .putInt("long_recentaction", 1).putString("long_recentactionApp", "Ray").putString("long_recentactionAppPackage", "r.pkg")
                .putInt("long_homeaction", 1).putString("long_homeactionApp", "Gone").putString("long_homeactionAppPackage", "gone.pkg").commit();
        grantBoth(app);
        MainActivity_UI main = open();
        assertEquals("Bee", main.backAppName.getText().toString());
        assertEquals("Ray", main.recentAppName.getText().toString());
        // A stored package that is not installed shows as "App Uninstalled" instead of its label.
        assertEquals("App Uninstalled", main.homeAppName.getText().toString());
    }

    @Test
    public void rateMoreAndPrivacyLinksAndTheOptionsMenu() {
        grantBoth(app);
        MainActivity_UI main = open();
        main.rateButton.performClick();
        // The rate link opens the store page for the package id this build reports.
        assertEquals("market://details?id=com.example.navbuttons", shadowOf(main).getNextStartedActivity().getDataString());

        // No store app: the web page opens instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/search?q=pub:SamplePublisher"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        main.moreButton.performClick();
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());

        main.privacyButton.performClick();
        // The privacy policy opens in a WebView dialog with the screen's own WebViewClient.
        WebView page = (WebView) shadowOf(latestAlert()).getView();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://docs.google.com/document/"));
        assertTrue(shadowOf(page).getWebViewClient() instanceof MainActivity_UI.PolicyWebViewClient);

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_help));
        assertEquals("Close", latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_accessibility));
        assertEquals("Go to Accessibility", latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_privacy));
        assertTrue(shadowOf(latestAlert()).getView() instanceof WebView);
    }

    @Test
    public void backPromptsForARatingUntilAnsweredAndTwoPressesLeaveToTheExitScreen() {
        grantBoth(app);
        MainActivity_UI main = open();
        main.onBackPressed();
        androidx.appcompat.app.AlertDialog prompt = latestAppCompatAlert();
        assertEquals(app.getString(R.string.rating_statement), textOf(prompt, android.R.id.message));
        assertEquals("Rate now", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The negative answer records "rate_app" as true and does not leave the screen.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rate_app", false));
        assertNull(shadowOf(main).getNextStartedActivity());

        // A second press within the window starts ExitScreen with CLEAR_TASK and no new prompt,
        // since the one answer is remembered.
        main.onBackPressed();
        assertSame(prompt, latestAppCompatAlert());
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitScreen.class.getName(), exit.getComponent().getClassName());
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // ExitScreen finishes at once, which with the cleared task closes the app.
        assertTrue(Robolectric.buildActivity(ExitScreen.class, exit).setup().get().isFinishing());

        // After 3 seconds the two-second window is past, so one press starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertNull("the flag was reset after two seconds", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void laterKeepsPromptingAndNothingLeavesWhileTheAppIsInTheBackground() {
        grantBoth(app);
        ActivityController<MainActivity_UI> controller = Robolectric.buildActivity(MainActivity_UI.class).setup();
        MainActivity_UI main = controller.get();
        main.onBackPressed();
        androidx.appcompat.app.AlertDialog first = latestAppCompatAlert();
        // "Later" leaves "rate_app" false, so the prompt keeps coming back.
        first.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("rate_app", false));
        // Once the screen is paused and stopped, a back press builds a new prompt but starts no
        // activity.
        controller.pause().stop();
        main.onBackPressed();
        assertNotSame(first, latestAppCompatAlert());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
