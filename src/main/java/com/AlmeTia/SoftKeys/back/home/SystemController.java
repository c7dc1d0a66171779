/*
 * Runs as an accessibility service that floats a draggable bar of a move handle and three buttons
 * over other apps, turning taps into global back, home and recents actions. onServiceConnected
 * copies the settings from the "nav_sharePref" shared preferences into the public fields, then
 * calls addOverlay when the bar is enabled. addOverlay builds fresh views from those fields and
 * attaches them through the window manager. Afterwards onSharedPreferenceChanged keeps the fields
 * in step, rebuilding for layout and style keys, retinting for colour keys and re-iconing for the
 * swap key. The click listeners read the fields when pressed, so action, package and vibration
 * changes take effect without a rebuild.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.softkeys.nav.util.common.ThemeConstants;
import com.softkeys.nav.util.common.TouchFeedbackListener;

public class SystemController extends AccessibilityService implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Mirrors "nav_appToggle"; while false, preference changes update fields but skip rebuilding,
     * retinting and re-iconing.
     */
    public boolean enabled = true;
    /**
     * Chooses the bar's orientation, which background drawables the buttons get, and which percent
     * sets each button's width.
     */
    public boolean vertical = true;
    /**
     * Places the bar at x 0 when true, otherwise 100 pixels in from the right edge.
     */
    public boolean atLeft = true;

    /**
     * Icon set chosen in addOverlay; only 1 to 9 match a case, and any other value loads no icons.
     */
    public int style = 1;

    /**
     * Action numbers passed to performAction on a long press; the buttons read them at press time.
     */
    public int longBackAction = 0;
    public int longHomeAction = 0;
    public int longRecentAction = 0;

    /**
     * When true, back and recents trade places between the top and bottom buttons, for both icons
     * and actions.
     */
    public boolean swapped = false;
    public boolean vibrateOnPress = false;

    /**
     * Packages launched when the matching long action is 1; an empty string means nothing is
     * launched.
     */
    public String backAppPackage = "";
    public String homeAppPackage = "";
    public String recentAppPackage = "";

    /**
     * Button size as a percent of the screen; the defaults here are replaced by the stored values
     * (height defaults to 9 there).
     */
    public int widthPercent = 15;
    public int heightPercent = 15;

    /**
     * RGB hex digits without "#", joined with an ALPHA_HEX entry picked by backgroundAlpha to form
     * the tint colour.
     */
    public String backgroundColor = "";
    public int backgroundAlpha = 10;

    /**
     * Set to the Application in onServiceConnected; used to load backgrounds, launch apps and
     * control the other services.
     */
    public Context context;

    /**
     * Loaded per style in addOverlay; swapIcons hands them to the top and bottom buttons.
     */
    public Drawable backDrawable;
    public Drawable rectangleDrawable;

    /**
     * Replaced with new instances on every addOverlay call, so earlier references stop pointing at
     * what is on screen.
     */
    public ImageView bottomButton;
    public ImageView middleButton;
    public ImageView moveHandle;
    public ImageView topButton;
    public LinearLayout navLayout;
    public WindowManager windowManager;

    /**
     * True only after addView ran; guards removal, since asking the window manager to remove a
     * view it does not hold throws.
     */
    public boolean overlayAttached = false;
    public SharedPreferences preferences;

    /**
     * Reads backDrawable and rectangleDrawable and needs the buttons built, so it only works after
     * addOverlay has run.
     */
    public void swapIcons() {
        if (swapped) {
            this.bottomButton.setImageDrawable(this.rectangleDrawable);
            this.topButton.setImageDrawable(this.backDrawable);
            return;
        }
        this.bottomButton.setImageDrawable(this.backDrawable);
        this.topButton.setImageDrawable(this.rectangleDrawable);
    }

    // Color is built as "#" + alpha hex prefix + RGB hex.
    public void applyTint(Drawable dr) {
        // Drawables of any other type are left untouched; an out-of-range alpha index or non-hex
        // colour makes this throw.
        if (dr instanceof ShapeDrawable) {
            ((ShapeDrawable) dr).getPaint().setColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        } else if (dr instanceof GradientDrawable) {
            ((GradientDrawable) dr).setColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        } else if (dr instanceof ColorDrawable) {
            ((ColorDrawable) dr).setColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        }
    }

    /**
     * A long press vibrates 200 ms and a tap 100 ms; API 26+ uses VibrationEffect, older versions
     * the millisecond overload.
     */
    public void vibrate(boolean LongPress) {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        int val = LongPress ? 200 : 100;
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(VibrationEffect.createOneShot(val, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(val);
        }
    }

    // 0: nothing, 1: launch the given app, 2-6: system actions, in the main screen's order.
    public boolean performAction(int actionID, String appPackage) {
        // Returning false tells the view the long press was not handled, so releasing the finger
        // can still run the tap action.
        if (actionID == 0) {
            return false;
        }
        if (actionID == 1) {
            if (appPackage.equalsIgnoreCase("")) {
                return false;
            }
            // A package without a launch intent or any start failure ends in a toast; true is
            // still returned because the press was handled.
            try {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(appPackage));
            } catch (Exception e) {
                Toast.makeText(context, "Unable to start App", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        switch (actionID) {
            case 2:
                performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
                return true;
            case 3:
                performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                return true;
            case 4:
                toggleService();
                return true;
            case 5:
                performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
                return true;
            case 6:
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                return true;
            default:
                return false;
        }
    }

    /**
     * Matches by fully qualified class name; from API 26 getRunningServices lists only this app's
     * own services, which is all this check needs.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * API 21+ controls Sofkeys_lol and older versions Sofkeys_Flash; a running service is stopped,
     * otherwise it is started with the TURN_ON "checker" extra.
     */
    public void toggleService() {
        Intent launchIntent;
        if (Build.VERSION.SDK_INT >= 21) {
            if (isServiceRunning(Sofkeys_lol.class)) {
                Intent stopIntent = new Intent(context, Sofkeys_lol.class);
                stopIntent.putExtra("checker", "com.inso.backNavigation.TURN_OFF");
                context.stopService(stopIntent);
                return;
            }
            launchIntent = new Intent(context, Sofkeys_lol.class);
        } else if (isServiceRunning(Sofkeys_Flash.class)) {
            context.stopService(new Intent(context, Sofkeys_Flash.class));
            return;
        } else {
            launchIntent = new Intent(context, Sofkeys_Flash.class);
        }
        launchIntent.putExtra("checker", "com.inso.backNavigation.TURN_ON");
        context.startService(launchIntent);
    }

    /**
     * Detaches synchronously, so an addOverlay right after it does not overlap the old bar; does
     * nothing when nothing is attached.
     */
    public void removeOverlay() {
        if (this.navLayout != null && this.overlayAttached) {
            this.windowManager.removeViewImmediate(this.navLayout);
            this.overlayAttached = false;
        }
    }

    /**
     * Builds a whole new bar each call; rebuilds in onSharedPreferenceChanged call removeOverlay
     * first so the old layout is not orphaned.
     */
    public void addOverlay() {
        WindowManager.LayoutParams overlayParams;
        LinearLayout.LayoutParams moveLayoutParams;
        LinearLayout.LayoutParams buttonLayoutParams;
        // Starts true and is cleared only when API 23+ reports overlay permission.
        boolean overlayDenied = true;
        if (Build.VERSION.SDK_INT >= 26) {
            // FLAG_NOT_FOCUSABLE lets input still reach the app below. TYPE_APPLICATION_OVERLAY is
            // required from API 26, and TYPE_PHONE is used before that.
            overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        // x counts from the left edge and y from the vertical centre.
        overlayParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        DisplayMetrics screenMetrics = this.context.getResources().getDisplayMetrics();
        if (this.atLeft) {
            overlayParams.x = 0;
        } else {
            // Gravity is LEFT, so this is an offset from the left; on a 1080-pixel-wide screen x
            // becomes 980.
            overlayParams.x = screenMetrics.widthPixels - 100;
        }
        // Views are created with the service as context, while their backgrounds come from
        // this.context.
        this.navLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (this.vertical) {
            this.navLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            this.navLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        this.navLayout.setLayoutParams(params);
        this.bottomButton = new ImageView(this);
        this.middleButton = new ImageView(this);
        this.moveHandle = new ImageView(this);
        this.topButton = new ImageView(this);
        if (this.vertical) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenHeight = displayMetrics.heightPixels;
            int screenWidth = displayMetrics.widthPixels;
            // Multiplying before dividing keeps precision: 15% of 1080 is 162 wide and 9% of 2340
            // is 210 high, the 210.6 truncated.
            moveLayoutParams = new LinearLayout.LayoutParams((this.widthPercent * screenWidth) / 100, (this.heightPercent * screenHeight) / 100);
            // Leaves 10 pixels below the handle before the first button.
            moveLayoutParams.setMargins(0, 0, 0, 10);
            this.moveHandle.setLayoutParams(moveLayoutParams);
            this.moveHandle.setPadding(15, 15, 15, 15);
            // One params object shared by all three buttons, so they always match in size.
            buttonLayoutParams = new LinearLayout.LayoutParams((this.widthPercent * screenWidth) / 100, (this.heightPercent * screenHeight) / 100);
            this.middleButton.setPadding(15, 15, 15, 15);
            this.bottomButton.setPadding(15, 15, 15, 15);
            this.topButton.setPadding(15, 15, 15, 15);
            this.middleButton.setLayoutParams(buttonLayoutParams);
            this.bottomButton.setLayoutParams(buttonLayoutParams);
            this.topButton.setLayoutParams(buttonLayoutParams);
            this.bottomButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.n_a_bottom_background_drawable));
            this.middleButton.setBackground(ContextCompat.getDrawable(this.context, R.color.background_a_t));
            this.topButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.n_a_top_background_drawable));
        } else {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenHeight = displayMetrics.heightPixels;
            int screenWidth = displayMetrics.widthPixels;
            // Horizontal mode swaps axes: the same example gives 210 wide by 162 high, keeping the
            // buttons' long side along the bar.
            moveLayoutParams = new LinearLayout.LayoutParams((this.heightPercent * screenHeight) / 100, (this.widthPercent * screenWidth) / 100);
            moveLayoutParams.setMargins(0, 0, 0, 10);
            this.moveHandle.setLayoutParams(moveLayoutParams);
            this.moveHandle.setPadding(15, 15, 15, 15);
            // A second, separate params object for the buttons, reusing the variable, so the
            // handle's margin is not shared with them.
            moveLayoutParams = new LinearLayout.LayoutParams((this.heightPercent * screenHeight) / 100, (this.widthPercent * screenWidth) / 100);
            this.middleButton.setPadding(15, 15, 15, 15);
            this.bottomButton.setPadding(15, 15, 15, 15);
            this.topButton.setPadding(15, 15, 15, 15);
            this.middleButton.setLayoutParams(moveLayoutParams);
            this.bottomButton.setLayoutParams(moveLayoutParams);
            this.topButton.setLayoutParams(moveLayoutParams);
            this.bottomButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.n_a_bottom_background_drawable_horizental));
            this.middleButton.setBackground(ContextCompat.getDrawable(this.context, R.color.background_a_t));
            this.topButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.n_a_top_background_drawable_horizental));
        }
        // Tinting runs only after every background is set, because applyTint recolours whatever
        // drawable each view holds.
        this.moveHandle.setBackground(ContextCompat.getDrawable(this.context, R.drawable.n_a_allfour_background_drawable));
        applyTint(this.bottomButton.getBackground());
        applyTint(this.middleButton.getBackground());
        applyTint(this.topButton.getBackground());
        applyTint(this.moveHandle.getBackground());
        // Chooses back, recents, home and handle icons per style; some styles reuse another
        // style's home or handle icon.
        switch (this.style) {
            case 1:
                this.backDrawable = getResources().getDrawable(R.drawable.back_a_new);
                this.rectangleDrawable = getResources().getDrawable(R.drawable.rectangle_a_new);
                this.middleButton.setImageResource(R.drawable.circle_a_new);
                this.moveHandle.setImageResource(R.drawable.move_b_new);
                break;
            case 2:
                this.backDrawable = getResources().getDrawable(R.drawable.back_b_new);
                this.rectangleDrawable = getResources().getDrawable(R.drawable.rectangle_b_new);
                this.middleButton.setImageResource(R.drawable.circle_b_new);
                this.moveHandle.setImageResource(R.drawable.move_b_new);
                break;
            case 3:
                this.backDrawable = getResources().getDrawable(R.drawable.back_c_new);
                this.rectangleDrawable = getResources().getDrawable(R.drawable.rectangle_c_new);
                this.middleButton.setImageResource(R.drawable.circle_c_new);
                this.moveHandle.setImageResource(R.drawable.move_c_new);
                break;
            case 4:
                this.backDrawable = getResources().getDrawable(R.drawable.back_d_new);
                this.rectangleDrawable = getResources().getDrawable(R.drawable.rectangle_d_new);
                this.middleButton.setImageResource(R.drawable.circle_d_new);
                this.moveHandle.setImageResource(R.drawable.move_d_new);
                break;
            case 5:
                this.backDrawable = getResources().getDrawable(R.drawable.back_e_new);
                this.rectangleDrawable = getResources().getDrawable(R.drawable.rectangle_e_new);
                this.middleButton.setImageResource(R.drawable.circle_e_new);
                this.moveHandle.setImageResource(R.drawable.move_e_new);
                break;
            case 6:
                this.backDrawable = getResources().getDrawable(R.drawable.back_f_new);
                this.rectangleDrawable = getResources().getDrawable(R.drawable.rectangle_f_new);
                this.middleButton.setImageResource(R.drawable.circle_f_new);
                this.moveHandle.setImageResource(R.drawable.move_f_new);
                break;
            case 7:
                this.backDrawable = getResources().getDrawable(R.drawable.back_g_new);
                this.rectangleDrawable = getResources().getDrawable(R.drawable.rectangle_g_new);
                this.middleButton.setImageResource(R.drawable.circle_a_new);
                this.moveHandle.setImageResource(R.drawable.move_d_new);
                break;
            case 8:
                this.backDrawable = getResources().getDrawable(R.drawable.back_h_new);
                this.rectangleDrawable = getResources().getDrawable(R.drawable.rectangle_h_new);
                this.middleButton.setImageResource(R.drawable.circle_h_new);
                this.moveHandle.setImageResource(R.drawable.move_d_new);
                break;
            case 9:
                this.backDrawable = getResources().getDrawable(R.drawable.back_i_new);
                this.rectangleDrawable = getResources().getDrawable(R.drawable.rectangle_i_new);
                this.middleButton.setImageResource(R.drawable.circle_i_new);
                this.moveHandle.setImageResource(R.drawable.move_i_new);
                break;
        }
        // Must follow the style switch, since it places the drawables that switch just loaded.
        swapIcons();
        // One listener instance is shared by the three buttons; the handle gets its own drag
        // listener below.
        TouchFeedbackListener tfl = new TouchFeedbackListener(this.context);
        this.topButton.setOnTouchListener(tfl);
        this.middleButton.setOnTouchListener(tfl);
        this.bottomButton.setOnTouchListener(tfl);
        this.topButton.setClickable(true);
        // Add order sets position: handle first at the top or left, then top, middle and bottom
        // buttons.
        this.navLayout.addView(this.moveHandle);
        this.navLayout.addView(this.topButton);
        this.navLayout.addView(this.middleButton);
        this.navLayout.addView(this.bottomButton);
        // Dragging the handle moves the whole overlay.
        this.moveHandle.setOnTouchListener(new View.OnTouchListener() {
            // Captured on DOWN so each MOVE is an offset from where the drag began, not from the
            // last event.
            float downRawX;
            float downRawY;
            int startX;
            int startY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Any action other than DOWN, UP and MOVE, such as CANCEL, is not consumed.
                if (action == MotionEvent.ACTION_DOWN) {
                    this.startX = overlayParams.x;
                    this.startY = overlayParams.y;
                    this.downRawX = event.getRawX();
                    this.downRawY = event.getRawY();
                    return true;
                } else if (action == MotionEvent.ACTION_UP) {
                    return true;
                } else {
                    if (action != MotionEvent.ACTION_MOVE) {
                        return false;
                    }
                    // Example: a drag starting at x 0 with raw x 500 that reaches 560 sets x to
                    // 60; y is measured from the vertical centre.
                    overlayParams.x = this.startX + ((int) (event.getRawX() - this.downRawX));
                    overlayParams.y = this.startY + ((int) (event.getRawY() - this.downRawY));
                    // The captured overlayParams keeps the dragged position between drags, but
                    // each rebuild makes new params and returns the bar to its start.
                    SystemController.this.windowManager.updateViewLayout(SystemController.this.navLayout, overlayParams);
                    return true;
                }
            }
        });
        this.bottomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemController.this.vibrateOnPress) {
                    SystemController.this.vibrate(false);
                }
                // The bottom button is back unless swapped.
                SystemController.this.performGlobalAction(SystemController.this.swapped ? GLOBAL_ACTION_RECENTS : GLOBAL_ACTION_BACK);
            }
        });
        // Uses the recents action and package when swapped and the back ones otherwise, matching
        // the icon swapIcons shows.
        this.bottomButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (SystemController.this.vibrateOnPress) {
                    SystemController.this.vibrate(true);
                }
                return SystemController.this.performAction(SystemController.this.swapped ? SystemController.this.longRecentAction : SystemController.this.longBackAction, SystemController.this.swapped ? SystemController.this.recentAppPackage : SystemController.this.backAppPackage);
            }
        });
        // The middle button is always home and is not affected by swapping.
        this.middleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemController.this.vibrateOnPress) {
                    SystemController.this.vibrate(false);
                }
                SystemController.this.performGlobalAction(GLOBAL_ACTION_HOME);
            }
        });
        this.middleButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (SystemController.this.vibrateOnPress) {
                    SystemController.this.vibrate(true);
                }
                return SystemController.this.performAction(SystemController.this.longHomeAction, SystemController.this.homeAppPackage);
            }
        });
        // Recents unless swapped, the mirror of the bottom button's tap.
        this.topButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemController.this.vibrateOnPress) {
                    SystemController.this.vibrate(false);
                }
                SystemController.this.performGlobalAction(!SystemController.this.swapped ? GLOBAL_ACTION_RECENTS : GLOBAL_ACTION_BACK);
            }
        });
        this.topButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (SystemController.this.vibrateOnPress) {
                    SystemController.this.vibrate(true);
                }
                // The mirror of the bottom button: the recents slot unless swapped.
                return SystemController.this.performAction(SystemController.this.swapped ? SystemController.this.longBackAction : SystemController.this.longRecentAction, SystemController.this.swapped ? SystemController.this.backAppPackage : SystemController.this.recentAppPackage);
            }
        });
        // From API 23 drawing over apps needs the overlay permission; without it nothing is
        // attached and overlayAttached stays false, so later removals skip.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                overlayDenied = false;
            }
            if (!overlayDenied) {
                this.windowManager.addView(this.navLayout, overlayParams);
                this.overlayAttached = true;
                return;
            }
            this.overlayAttached = false;
            return;
        }
        // Below API 23 no runtime check is made and the bar is attached directly.
        this.windowManager.addView(this.navLayout, overlayParams);
        this.overlayAttached = true;
    }

    /**
     * The service uses no events; it exists for performGlobalAction and the overlay window.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // preferences is set only in onServiceConnected, so this relies on the service having
        // connected.
        this.preferences.unregisterOnSharedPreferenceChangeListener(this);
        if (this.navLayout != null && this.overlayAttached) {
            this.windowManager.removeView(this.navLayout);
        }
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onServiceConnected() {
        // Keys must match the writer exactly, including the spelling "nav_appBackgroundaLPHA".
        this.preferences = getSharedPreferences("nav_sharePref", MODE_PRIVATE);
        this.preferences.registerOnSharedPreferenceChangeListener(this);
        this.enabled = this.preferences.getBoolean("nav_appToggle", true);
        this.style = this.preferences.getInt("nav_appStyle", 1);
        // The value read here is not stored.
        this.preferences.getInt("nav_appBackground", 3);
        this.atLeft = this.preferences.getBoolean("nav_appPosition", true);
        this.vertical = this.preferences.getBoolean("nav_appOrientation", true);
        this.vibrateOnPress = this.preferences.getBoolean("nav_vibration", false);
        this.swapped = this.preferences.getBoolean("nav_swap", false);
        this.longBackAction = this.preferences.getInt("long_backaction", ThemeConstants.DEFAULT_LONG_ACTION);
        this.longHomeAction = this.preferences.getInt("long_homeaction", ThemeConstants.DEFAULT_LONG_ACTION);
        this.longRecentAction = this.preferences.getInt("long_recentaction", ThemeConstants.DEFAULT_LONG_ACTION);
        this.backAppPackage = this.preferences.getString("long_backactionAppPackage", "");
        this.homeAppPackage = this.preferences.getString("long_homeactionAppPackage", "");
        this.recentAppPackage = this.preferences.getString("long_recentactionAppPackage", "");
        this.widthPercent = this.preferences.getInt("nav_appwidth", 15);
        this.heightPercent = this.preferences.getInt("nav_appheight", 9);
        this.backgroundColor = this.preferences.getString("nav_appBackgroundColor", "3498db");
        this.backgroundAlpha = this.preferences.getInt("nav_appBackgroundaLPHA", 15);
        // addOverlay below needs both context and windowManager, so they are set before it is
        // called.
        this.context = getApplication();
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (this.enabled) {
            addOverlay();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Enabling adds the bar straight away, and disabling removes it.
        if (str.equals("nav_appToggle")) {
            this.enabled = sharedPreferences.getBoolean("nav_appToggle", true);
            if (!this.enabled) {
                removeOverlay();
                return;
            }
            addOverlay();
            return;
        } else if (str.equals("nav_appStyle")) {
            this.style = sharedPreferences.getInt("nav_appStyle", 1);
            if (!this.enabled) {
                return;
            }
        } else if (str.equals("nav_appBackground")) {
            sharedPreferences.getInt("nav_appBackground", 3);
            if (!this.enabled) {
                return;
            }
        } else if (str.equals("nav_appPosition")) {
            this.atLeft = sharedPreferences.getBoolean("nav_appPosition", true);
            if (!this.enabled) {
                return;
            }
        } else if (str.equals("nav_appOrientation")) {
            this.vertical = sharedPreferences.getBoolean("nav_appOrientation", true);
            if (!this.enabled) {
                return;
            }
        } else if (str.equalsIgnoreCase("nav_vibration")) {
            this.vibrateOnPress = sharedPreferences.getBoolean("nav_vibration", false);
            return;
        } else if (str.equalsIgnoreCase("nav_swap")) {
            // Only the icons change; the listeners read swapped on each press, so the actions
            // follow with no rebuild.
            this.swapped = sharedPreferences.getBoolean("nav_swap", false);
            if (this.enabled) {
                swapIcons();
                return;
            }
            return;
        } else if (str.equalsIgnoreCase("long_backaction")) {
            // Action and package keys only update fields, read at the next long press.
            this.longBackAction = sharedPreferences.getInt("long_backaction", ThemeConstants.DEFAULT_LONG_ACTION);
            return;
        } else if (str.equalsIgnoreCase("long_homeaction")) {
            this.longHomeAction = sharedPreferences.getInt("long_homeaction", ThemeConstants.DEFAULT_LONG_ACTION);
            return;
        } else if (str.equalsIgnoreCase("long_recentaction")) {
            this.longRecentAction = sharedPreferences.getInt("long_recentaction", ThemeConstants.DEFAULT_LONG_ACTION);
            return;
        } else if (str.equalsIgnoreCase("long_backactionAppPackage")) {
            this.backAppPackage = sharedPreferences.getString("long_backactionAppPackage", "");
            return;
        } else if (str.equalsIgnoreCase("long_homeactionAppPackage")) {
            this.homeAppPackage = sharedPreferences.getString("long_homeactionAppPackage", "");
            return;
        } else if (str.equalsIgnoreCase("long_recentactionAppPackage")) {
            this.recentAppPackage = sharedPreferences.getString("long_recentactionAppPackage", "");
            return;
        } else if (str.equalsIgnoreCase("nav_appwidth")) {
            this.widthPercent = sharedPreferences.getInt("nav_appwidth", 15);
            if (!this.enabled) {
                return;
            }
        } else if (str.equalsIgnoreCase("nav_appheight")) {
            this.heightPercent = sharedPreferences.getInt("nav_appheight", 9);
            if (!this.enabled) {
                return;
            }
        } else if (str.equalsIgnoreCase("nav_appBackgroundColor")) {
            this.backgroundColor = sharedPreferences.getString("nav_appBackgroundColor", "3498db");
            if (!this.enabled) {
                return;
            }
            // Colour and alpha changes recolour the existing backgrounds in place without a
            // rebuild.
            applyTint(this.bottomButton.getBackground());
            applyTint(this.middleButton.getBackground());
            applyTint(this.topButton.getBackground());
            applyTint(this.moveHandle.getBackground());
            return;
        } else if (str.equalsIgnoreCase("nav_appBackgroundaLPHA")) {
            this.backgroundAlpha = sharedPreferences.getInt("nav_appBackgroundaLPHA", 15);
            if (!this.enabled) {
                return;
            }
            applyTint(this.bottomButton.getBackground());
            applyTint(this.middleButton.getBackground());
            applyTint(this.topButton.getBackground());
            applyTint(this.moveHandle.getBackground());
            return;
        } else {
            // Keys not listed here are ignored.
            return;
        }
        // Layout, size and style changes rebuild the overlay.
        removeOverlay();
        addOverlay();
    }
}
