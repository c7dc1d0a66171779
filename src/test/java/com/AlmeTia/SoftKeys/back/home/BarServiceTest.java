/*
 * Robolectric tests of SystemController, the accessibility service that draws the floating bar.
 * Each test writes into the "nav_sharePref" preferences and connects the service through
 * connect(). It then drives the bar's views and reads the outcome from shadows: the resource each
 * drawable came from, the global actions performed, the vibrator and the window manager. Many
 * assertions follow a preference commit() at once, so they rely on the service reacting to the
 * commit synchronously on the main thread. idle(), grantBoth and latestAlert are shared with
 * MainScreenTest.
 */
package com.AlmeTia.SoftKeys.back.home;

import static android.accessibilityservice.AccessibilityService.*;
import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.grantBoth;
import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.idle;
import static com.AlmeTia.SoftKeys.back.home.MainScreenTest.latestAlert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.softkeys.nav.util.common.ThemeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

/** SystemController, the bar: drawing, clicks, long presses, vibration, dragging, live changes. */
@RunWith(RobolectricTestRunner.class)
public class BarServiceTest {
    /**
     * JUnit builds a new instance for each test, so these fields are fresh per test, while the
     * application and its preferences are reset by Robolectric between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file name must be the one the service and MainActivity_UI read; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("nav_sharePref", 0);

    /**
     * Grants the overlay permission before the service exists, then calls onServiceConnected by
     * hand, because setupService only runs the creation lifecycle and nothing binds an
     * accessibility service under Robolectric.
     */
    private SystemController connect() {
        ShadowSettings.setCanDrawOverlays(true);
        SystemController bar = Robolectric.setupService(SystemController.class);
        bar.onServiceConnected();
        return bar;
    }

    /**
     * Robolectric records the resource id a drawable was inflated from, so tests compare which
     * icon is shown without comparing bitmaps.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Every performGlobalAction argument in call order; the list grows for the whole test, which
     * is why later checks take subList slices or compare sizes before and after.
     */
    private static List<Integer> actions(SystemController bar) {
        return shadowOf(bar).getGlobalActionsPerformed();
    }

    /**
     * Builds a single MotionEvent with down time and event time equal to now and no meta state.
     * Dispatching it goes through the view's OnTouchListener before any click handling, so press
     * feedback and dragging can be observed.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawsEveryStyleInBothOrientationsFromThePreferences() {
        int[] backs = {R.drawable.back_a_new, R.drawable.back_b_new, R.drawable.back_c_new, R.drawable.back_d_new,
                R.drawable.back_e_new, R.drawable.back_f_new, R.drawable.back_g_new, R.drawable.back_h_new, R.drawable.back_i_new};
        int[] recents = {R.drawable.rectangle_a_new, R.drawable.rectangle_b_new, R.drawable.rectangle_c_new,
                R.drawable.rectangle_d_new, R.drawable.rectangle_e_new, R.drawable.rectangle_f_new,
                R.drawable.rectangle_g_new, R.drawable.rectangle_h_new, R.drawable.rectangle_i_new};
        // With width 20 and height 10 percent, the expected button size in the loop is 20% of the
        // screen width when vertical and 10% of the screen height when horizontal; for a 480 px
        // wide screen that is 480 * 20 / 100 = 96.
        prefs.edit().putInt("nav_appwidth", 20).putInt("nav_appheight", 10).commit();
        SystemController bar = connect();
        // Attaching the overlay is posted to the main looper, so it must be drained before
        // isAttachedToWindow can be true.
        idle();
        assertTrue(bar.overlayAttached && bar.navLayout.isAttachedToWindow());
        int width = app.getResources().getDisplayMetrics().widthPixels, height = app.getResources().getDisplayMetrics().heightPixels;
        // Orientation and style are changed after connecting, so each commit must redraw the bar.
        // The child order must stay the same: the handle at index 0 and the bottom button at index
        // 3.
        for (boolean vertical : new boolean[]{true, false}) {
            prefs.edit().putBoolean("nav_appOrientation", vertical).commit();
            for (int style = 1; style <= 9; style++) {
                prefs.edit().putInt("nav_appStyle", style).commit();
                assertEquals(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL, bar.navLayout.getOrientation());
                assertSame(bar.moveHandle, bar.navLayout.getChildAt(0));
                assertSame(bar.bottomButton, bar.navLayout.getChildAt(3));
                // Without swap, the top button shows the recents icon and the bottom one the back
                // icon; styles run 1 to 9, so the arrays are indexed by style - 1.
                assertEquals(recents[style - 1], resId(bar.topButton));
                assertEquals(backs[style - 1], resId(bar.bottomButton));
                assertNotNull(bar.middleButton.getDrawable());
                assertNotNull(bar.moveHandle.getDrawable());
                assertEquals((vertical ? 20 * width : 10 * height) / 100, bar.topButton.getLayoutParams().width);
            }
        }
        // After 18 redraws the window manager still holds one view, so each rebuild replaces the
        // overlay instead of adding another.
        assertEquals(1, ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(bar.windowManager)).getViews().size());
    }

    @Test
    public void clicksGiveBackHomeAndRecentsSwapAwareWithPressFeedbackAndVibration() {
        // Vibration is switched on before connecting, so the service reads it at start.
        prefs.edit().putBoolean("nav_vibration", true).commit();
        SystemController bar = connect();
        touch(bar.bottomButton, MotionEvent.ACTION_DOWN, 5, 5);
        // 0.5 is TouchFeedbackListener.PRESSED_ALPHA; the listener returns false, so the same down
        // and up pair still becomes a click.
        assertEquals(0.5f, bar.bottomButton.getAlpha(), 0f);
        touch(bar.bottomButton, MotionEvent.ACTION_UP, 5, 5);
        // The click from ACTION_UP is posted, not run inline, so the looper is drained before
        // checking the buzz and the action.
        idle();
        assertEquals(1f, bar.bottomButton.getAlpha(), 0f);
        // One click buzzes for 100 ms.
        assertEquals(100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        bar.middleButton.performClick();
        bar.topButton.performClick();
        // With no swap, bottom, middle and top perform back, home and recents.
        assertEquals(List.of(GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_RECENTS), actions(bar));

        // Swap exchanges both the icons and the click actions of the top and bottom buttons, and
        // it takes effect on commit with no reconnect.
        prefs.edit().putBoolean("nav_swap", true).commit();
        assertEquals(R.drawable.back_a_new, resId(bar.topButton));
        assertEquals(R.drawable.rectangle_a_new, resId(bar.bottomButton));
        bar.bottomButton.performClick();
        bar.topButton.performClick();
        // subList(3, 5) skips the three actions recorded before the swap.
        assertEquals(List.of(GLOBAL_ACTION_RECENTS, GLOBAL_ACTION_BACK), actions(bar).subList(3, 5));

        prefs.edit().putBoolean("nav_vibration", false).commit();
        bar.middleButton.performLongClick();
        // getMilliseconds still reports the last buzz; an unchanged 100 shows the long click made
        // no new vibration once the switch was off.
        assertEquals("no new buzz", 100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void eachActionPickedOnTheMainScreenRunsOnAHomeLongPress() {
        // Installs a package with a launcher activity, so the app-launch choice can resolve and
        // start t.pkg.Main.
        PackageInfo target = new PackageInfo();
        target.packageName = "t.pkg";
        target.applicationInfo = new ApplicationInfo();
        target.applicationInfo.packageName = "t.pkg";
        shadowOf(app.getPackageManager()).installPackage(target);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("t.pkg");
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "t.pkg";
        resolve.activityInfo.name = "t.pkg.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolve);
        // CAMERA is granted up front, so choosing the flashlight applies at once instead of
        // waiting on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        grantBoth(app);
        // Only the package is stored here; the action number itself is set through the main
        // screen's dialog in the loop.
        prefs.edit().putString("long_homeactionAppPackage", "t.pkg").commit();
        SystemController bar = connect();
        MainActivity_UI main = Robolectric.buildActivity(MainActivity_UI.class).setup().get();
        // Drops any service started while the screen opened, so the later getNextStartedService
        // sees only the torch start.
        shadowOf(app).clearStartedServices();

        // Indexed by dialog position. -1 marks choices with no global action: 0 is None, 1
        // launches the app and 4 starts the torch service; the rest map to one global action each.
        int[] expected = {-1, -1, GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN, GLOBAL_ACTION_POWER_DIALOG, -1,
                GLOBAL_ACTION_QUICK_SETTINGS, GLOBAL_ACTION_NOTIFICATIONS};
        for (int choice = 0; choice < expected.length; choice++) {
            main.findViewById(R.id.lay_homelongpress).performClick();
            shadowOf(latestAlert()).clickOnItem(choice);
            int before = actions(bar).size();
            // A long click is consumed for every choice except 0, so None lets the press fall
            // through.
            assertEquals("choice " + choice, choice != 0, bar.middleButton.performLongClick());
            if (expected[choice] >= 0) {
                assertEquals(List.of(expected[choice]), actions(bar).subList(before, actions(bar).size()));
            } else {
                assertEquals(before, actions(bar).size());
            }
            if (choice == 1) {
                assertEquals(new ComponentName("t.pkg", "t.pkg.Main"), shadowOf(app).getNextStartedActivity().getComponent());
            }
            if (choice == 4) {
                Intent torch = shadowOf(app).getNextStartedService();
                assertEquals(Sofkeys_lol.class.getName(), torch.getComponent().getClassName());
                // The torch is told to turn on through the "checker" extra, the same string
                // FlashServicesTest uses.
                assertEquals("com.inso.backNavigation.TURN_ON", torch.getStringExtra("checker"));
            }
        }
        // Only the one torch start at choice 4 was queued, and it was already taken.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void longPressesFollowTheirSlotsAndSwap() {
        // Back slot 3 is the power dialog and recents slot 5 is quick settings.
        prefs.edit().putInt("long_backaction", 3).putInt("long_recentaction", 5).commit();
        SystemController bar = connect();
        bar.topButton.performLongClick();
        bar.bottomButton.performLongClick();
        prefs.edit().putBoolean("nav_swap", true).commit();
        bar.topButton.performLongClick();
        bar.bottomButton.performLongClick();
        // Unswapped, top (recents) gives quick settings and bottom (back) gives the power dialog.
        // After the swap the top button acts as back, so the long-press slots move with the
        // buttons' roles and the order flips.
        assertEquals(List.of(GLOBAL_ACTION_QUICK_SETTINGS, GLOBAL_ACTION_POWER_DIALOG,
                GLOBAL_ACTION_POWER_DIALOG, GLOBAL_ACTION_QUICK_SETTINGS), actions(bar));

        prefs.edit().putInt("long_backaction", 1).commit();
        // Slot 1 means launch an app, but no back-slot package is stored, so the long click is not
        // consumed.
        assertFalse("no app chosen", bar.topButton.performLongClick());
    }

    @Test
    public void theHandleDragsTheBar() {
        SystemController bar = connect();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar.navLayout.getLayoutParams();
        int x = params.x, y = params.y;
        // A press at (100, 100) moved to (130, 160) must shift the window by the finger's delta,
        // (30, 60).
        touch(bar.moveHandle, MotionEvent.ACTION_DOWN, 100, 100);
        touch(bar.moveHandle, MotionEvent.ACTION_MOVE, 130, 160);
        touch(bar.moveHandle, MotionEvent.ACTION_UP, 130, 160);
        params = (WindowManager.LayoutParams) bar.navLayout.getLayoutParams();
        assertEquals(x + 30, params.x);
        assertEquals(y + 60, params.y);
    }

    @Test
    public void preferenceChangesRetintRemoveAndRestoreTheBar() {
        // With nav_appPosition false the bar starts at a positive x.
        prefs.edit().putBoolean("nav_appPosition", false).commit();
        SystemController bar = connect();
        assertTrue(((WindowManager.LayoutParams) bar.navLayout.getLayoutParams()).x > 0);
        // The colour is stored as six hex digits without '#'. Before any alpha is set the tint is
        // opaque, so "112233" becomes #FF112233.
        prefs.edit().putString("nav_appBackgroundColor", "112233").commit();
        assertEquals(Color.parseColor("#FF112233"), ((GradientDrawable) bar.bottomButton.getBackground()).getColor().getDefaultColor());
        // The alpha key is spelled as the service reads it. Progress 5 picks ALPHA_HEX[5], giving
        // #55112233 on the handle's GradientDrawable and the middle button's ColorDrawable.
        prefs.edit().putInt("nav_appBackgroundaLPHA", 5).commit();
        int tint = Color.parseColor("#" + ThemeConstants.ALPHA_HEX[5] + "112233");
        assertEquals(tint, ((GradientDrawable) bar.moveHandle.getBackground()).getColor().getDefaultColor());
        assertEquals(tint, ((android.graphics.drawable.ColorDrawable) bar.middleButton.getBackground()).getColor());

        idle();
        LinearLayout old = bar.navLayout;
        // Turning the toggle off detaches the overlay and clears overlayAttached.
        prefs.edit().putBoolean("nav_appToggle", false).commit();
        assertFalse(old.isAttachedToWindow() || bar.overlayAttached);
        // A style change while the bar is off must not reattach it.
        prefs.edit().putInt("nav_appStyle", 2).commit();
        assertFalse("no rebuild while off", bar.overlayAttached);
        // Turning back on rebuilds the bar with the style changed while it was off (rectangle_b)
        // and keeps the earlier tint.
        prefs.edit().putBoolean("nav_appToggle", true).commit();
        idle();
        assertTrue(bar.navLayout.isAttachedToWindow());
        assertEquals(R.drawable.rectangle_b_new, resId(bar.topButton));
        assertEquals(tint, ((GradientDrawable) bar.topButton.getBackground()).getColor().getDefaultColor());

        bar.onDestroy();
        idle();
        assertFalse(bar.navLayout.isAttachedToWindow());
        // After onDestroy, an orientation change is no longer applied: the old layout stays
        // vertical.
        prefs.edit().putBoolean("nav_appOrientation", false).commit();
        assertEquals(LinearLayout.VERTICAL, bar.navLayout.getOrientation());
    }
}
