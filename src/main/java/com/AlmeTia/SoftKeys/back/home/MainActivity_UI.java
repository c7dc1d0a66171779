/*
 * Runs the main settings screen for on-screen navigation keys. It loads the saved toggle,
 * vibration, swap and long-press choices from the "nav_sharePref" store, shows them, and writes
 * each change back. Turning the keys on needs overlay permission (on M and later) and an enabled
 * accessibility entry for SystemController; the settings screens that grant these report back
 * through onActivityResult with codes 6 and 5. Each of the back, home and recent slots (0, 1, 2)
 * holds a long-press action, and picking "Application" runs a background task that lists installed
 * apps and saves the one chosen. Ads load in onCreate, and a second back press within two seconds
 * shows an interstitial or, failing that, opens ExitScreen.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import c.e.a.c_2;
import c.e.a.d_2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.softkeys.nav.util.common.ThemeConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as its own click listener for the settings rows, and onClick routes them by view id; the
 * toggle, checkboxes and store buttons get separate listeners.
 */
public class MainActivity_UI extends AppCompatActivity implements View.OnClickListener {

    // 767 means no action is pending
    public int pendingSlot = 767;
    // UI elements
    public ImageView toggleButton, rateButton, moreButton, privacyButton;
    public LinearLayout navThemeLayout, navPositionLayout, backLongPress, homeLongPress, recentLongPress;
    public LinearLayout backAppContainer, homeAppContainer, recentAppContainer;
    public TextView backActionText, homeActionText, recentActionText;
    public ImageView backAppIcon, homeAppIcon, recentAppIcon;
    public TextView backAppName, homeAppName, recentAppName;
    public TextView backSelectApp, homeSelectApp, recentSelectApp;
    /**
     * Becomes true on the first back press, and a delayed handler clears it two seconds later; a
     * press while it is true exits through showInterstitial.
     */
    public boolean backPressed = false;
    /**
     * Holds the "nav_sharePref" store. prefsEditor is created once from it and reused by every
     * write in this class, so puts made on one path are saved by the next commit or apply from any
     * path.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * AdMob banner, loaded only when the Audience Network banner reports an error.
     */
    public AdView adView;
    /**
     * AdMob interstitial, built only after the Audience Network interstitial fails;
     * showInterstitial uses it as the fallback.
     */
    public com.google.android.gms.ads.InterstitialAd adHelper;
    public InterstitialAd interstitialAd;
    public com.facebook.ads.AdView fbRectangleAd;
    public com.facebook.ads.AdView fbBannerAd;
    /**
     * Permissions the flashlight action depends on; checkRequiredPermissions and
     * onRequestPermissionsResult both scan this array.
     */
    public String[] requiredPermissions = {Manifest.permission.CAMERA};
    /**
     * In-memory mirror of the "nav_appToggle" preference, which defaults to true; the toggle icon
     * follows it through updateToggleIcon.
     */
    public boolean serviceEnabled = true;

    /**
     * Action index held until the camera permission is granted; 767 again marks that nothing is
     * pending.
     */
    public int pendingAction = 767;

    /**
     * Reads the secure setting that lists enabled accessibility services as colon-separated
     * flattened component names, and reports whether any of them equals the component built for
     * the given class in this package. With two entries in the setting, each is unflattened in
     * turn and the loop stops at the first match.
     */
    public static boolean isAccessibilityServiceEnabled(
            Context context, Class<?> accessibilityService) {

        ComponentName expectedComponentName = new ComponentName(context, accessibilityService);

        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

        // A missing setting leaves no list to search, so the answer is false.
        if (enabledServicesSetting == null) return false;

        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);

        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            // Entries that fail to parse give null and are skipped rather than stopping the
            // search.
            ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);

            if (enabledService != null && enabledService.equals(expectedComponentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static entry point, so the picker's anonymous listener can ask the activity for the
     * permission state.
     */
    public static boolean hasRequiredPermissions(MainActivity_UI context) {
        return context.checkRequiredPermissions();
    }

    /**
     * Shows an exit interstitial only while the app process is at least STARTED. The Audience
     * Network ad takes priority and the AdMob ad is the fallback; with neither loaded, the user
     * goes straight to ExitScreen.
     */
    public void showInterstitial() {
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                interstitialAd.show();
                return;
            }
            if (adHelper != null && adHelper.isLoaded()) {
                adHelper.show();
                return;
            }
            // The three flags start ExitScreen as the root of a cleared task. The same intent is
            // used after either ad closes.
            startActivity(new Intent(this, ExitScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            // In the background nothing is shown, and the exit does not happen either.
            Log.d("AppInBackground", "App Is In Background Ad Is Not Going To Show");
        }
    }

    /**
     * Runs the rating-prompt check on every back press until "rate_app" in the default preferences
     * is true, then applies the double-press exit.
     */
    @Override
    public void onBackPressed() {
        Context mContext = getApplicationContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isRatingDone = pref.getBoolean("rate_app", false);

        if (!isRatingDone) {
            c.e.a.g.c(this);
            // Builds the prompt settings from the two constructor arguments. Field i feeds
            // setCancelable below, so false makes the dialog non-cancelable, and e carries this
            // app's rating text. They are installed as the shared criteria before the decision
            // below reads them.
            c.e.a.g.b_2 criteria = new c.e.a.g.b_2(0, 0);
            criteria.i = false;
            criteria.e = R.string.rating_statement;
            c.e.a.g.e = criteria;

            // The dialog is due when the static flag c_4 is false and either the counter b has
            // reached e.c, or both stored dates a and d are at least e.b days old. With a
            // threshold of 3 days, a date only 2 days old fails the test and the prompt waits.
            boolean shouldShowRatingDialog;
            if (!c.e.a.g.c_4) {
                if (c.e.a.g.b < c.e.a.g.e.c) {
                    // Days are converted to milliseconds so they can be compared with differences
                    // between epoch times.
                    long threshold = TimeUnit.DAYS.toMillis((long) c.e.a.g.e.b);
                    shouldShowRatingDialog = new Date().getTime() - c.e.a.g.a.getTime() >= threshold
                            && new Date().getTime() - c.e.a.g.d.getTime() >= threshold;
                } else {
                    shouldShowRatingDialog = true;
                }
            } else {
                shouldShowRatingDialog = false;
            }

            if (shouldShowRatingDialog) {
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

                // A dialog still held alive by the weak reference blocks a second copy; a new one
                // is built only when none exists.
                if (c.e.a.g.g == null || c.e.a.g.g.get() == null) {
                    // Each of the five texts uses the criteria's resource id when that id is
                    // non-zero, and falls back to the default resource otherwise.
                    int title = c.e.a.g.b_2.a(c.e.a.g.e) == 0 ? c.e.a.a_2.rta_dialog_title : c.e.a.g.b_2.a(c.e.a.g.e);
                    int message = c.e.a.g.b_2.b(c.e.a.g.e) == 0 ? c.e.a.a_2.rta_dialog_message : c.e.a.g.b_2.b(c.e.a.g.e);
                    int cancelText = c.e.a.g.b_2.c(c.e.a.g.e) == 0 ? c.e.a.a_2.rta_dialog_cancel : c.e.a.g.b_2.c(c.e.a.g.e);
                    int noText = c.e.a.g.b_2.d(c.e.a.g.e) == 0 ? c.e.a.a_2.rta_dialog_no : c.e.a.g.b_2.d(c.e.a.g.e);
                    int yesText = c.e.a.g.b_2.e(c.e.a.g.e) == 0 ? c.e.a.a_2.rta_dialog_ok : c.e.a.g.b_2.e(c.e.a.g.e);

                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(c.e.a.g.e.i);

                    final c_2 cl = new c_2(this);
                    final c.e.a.b_2 rl = new c.e.a.b_2(this);

                    builder.setPositiveButton(yesText, rl);
                    builder.setNeutralButton(cancelText, cl);

                    final d_2 nl = new d_2(this);
                    builder.setNegativeButton(noText, nl);

                    final c.e.a.e dl = new c.e.a.e(this);
                    builder.setOnCancelListener(dl);

                    final c.e.a.f dismissListener = new c.e.a.f();
                    builder.setOnDismissListener(dismissListener);

                    // Only a weak reference to the shown dialog is kept, so this static field does
                    // not keep the dialog from being collected after it closes.
                    c.e.a.g.g = new WeakReference<>(builder.show());
                }
            }

            // The callback is replaced on every back press while the app is unrated. It writes
            // "rate_app" to the same default preferences read above.
            c.e.a.g.f = new RateCallback(this, pref);
        }

        // Example: presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms just show the
        // toast twice, because the handler cleared the flag at 2000 ms.
        if (backPressed) {
            showInterstitial();
        } else {
            backPressed = true;
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            // The Handler binds to the looper of the thread running onBackPressed, the UI thread,
            // so the reset runs there too.
            new android.os.Handler().postDelayed(() -> backPressed = false, 2000);
        }
    }
    /**
     * Request code 1000 is the one onRequestPermissionsResult checks before it resumes a pending
     * flashlight choice.
     */
    public void requestPermissions() {
        ActivityCompat.requestPermissions(this, requiredPermissions, 1000);
    }

    /**
     * Sets up the ads. Then, only outside the Audience Network ad process, it binds every view,
     * restores the saved choices, installs the listeners and asks for missing permissions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sofkeys_main);

        String admob_app_id = getResources().getString(R.string.app_id_admob);
        // AdMob is initialised with the app id from resources before any AdMob request is built.
        MobileAds.initialize(this, admob_app_id);


        AudienceNetworkAds.initialize(this);

        // Everything from here to the end of onCreate, including all view setup, sits inside this
        // check, so none of it runs in the ad process.
        if (!AudienceNetworkAds.isInAdsProcess(this)) {

            //banner
            fbBannerAd = new com.facebook.ads.AdView(this, getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
            adView=this.findViewById(R.id.adView);
            final LinearLayout bannerContainer = findViewById(R.id.banner_container);
            bannerContainer.addView(fbBannerAd);
            // The Audience Network banner loads first; its error handler falls back to the AdMob
            // banner held in adView.
            AdListener bannerListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    adView.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // When the banner loads with the app in the foreground, the container's rules
                    // pin it to the bottom, and the AdMob view is hidden and detached from its
                    // parent.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        // Anchoring ABOVE to 0 clears that rule from the container.
                        params.addRule(RelativeLayout.ABOVE, 0);
                        adView.setVisibility(View.GONE);
                        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            fbBannerAd.setAdListener(bannerListener);
            fbBannerAd.loadAd();
        // The interstitial starts loading now so it can be ready by the second back press.
        // InterstitialListener handles its errors and its dismissal.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interestial_placement));

        interstitialAd.setAdListener(new InterstitialListener());
        interstitialAd.loadAd();

        fbRectangleAd = new com.facebook.ads.AdView(this, getString(R.string.fb_rectangle_placement), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainer = findViewById(R.id.main_rectangle_fbcontainer);
        adContainer.addView(fbRectangleAd);
        fbRectangleAd.loadAd();


        // All settings on this screen live in the "nav_sharePref" store; the rating flag uses the
        // default preferences instead.
        prefs = getSharedPreferences("nav_sharePref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        prefs.getInt("nav_shareNumOpen", 1);
        // Initialize Views
        navThemeLayout = findViewById(R.id.lay_navigation_bar_theme_m);
        navPositionLayout = findViewById(R.id.lay_navigation_bar_position_m);

        backLongPress = findViewById(R.id.lay_backlongpress);
        homeLongPress = findViewById(R.id.lay_homelongpress);
        recentLongPress = findViewById(R.id.lay_recentlongpress);

        rateButton = findViewById(R.id.ly_rate);
        moreButton = findViewById(R.id.ly_more);
        privacyButton = findViewById(R.id.ly_privacy);

        backActionText = findViewById(R.id.txt_backbutton_action);
        homeActionText = findViewById(R.id.txt_homebutton_action);
        recentActionText = findViewById(R.id.txt_recentbutton_action);

        CheckBox vibrate = findViewById(R.id.ch_vibrat);

        // Defaults: vibration and swap off, keys enabled.
        boolean isVibrationOn = prefs.getBoolean("nav_vibration", false);
        boolean isSwappingOn = prefs.getBoolean("nav_swap", false);
        serviceEnabled = prefs.getBoolean("nav_appToggle", true);

        toggleButton = findViewById(R.id.main_enabler_to);

        isAccessibilityServiceEnabled(this, SystemController.class);
        // The icon reflects the saved toggle, not whether the service is actually enabled; the
        // accessibility check further down covers that.
        updateToggleIcon();


        // Turning off only saves false. Turning on first checks every requirement; a missing one
        // opens its settings screen or dialog and returns, leaving the toggle off until
        // onActivityResult turns it on.
        toggleButton.setOnClickListener(toggleView -> {
            if (serviceEnabled) {
                serviceEnabled = false;
                toggleButton.setImageResource(R.drawable.off);
                prefsEditor.putBoolean("nav_appToggle", false);
                prefsEditor.apply();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On M and later, both the overlay permission and the accessibility entry are
                    // needed, so one tap may open both prompts.
                    if (!Settings.canDrawOverlays(this) || !isAccessibilityServiceEnabled(this, SystemController.class)) {
                        if (!Settings.canDrawOverlays(this)) {
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 6);
                        }
                        if (!isAccessibilityServiceEnabled(this, SystemController.class)) {
                            showAccessibilityDialog();
                        }
                        return;
                    }
                    // The service is started only if ActivityManager does not already list it as
                    // running.
                    if (!isServiceRunning(SystemController.class)) {
                        Intent accessibility = new Intent(this, SystemController.class);
                        startService(accessibility);
                    }
                } else {
                    if (!isAccessibilityServiceEnabled(this, SystemController.class)) {
                        showAccessibilityDialog();
                        return;
                    }
                    if (!isServiceRunning(SystemController.class)) {
                        Intent accessibility = new Intent(this, SystemController.class);
                        startService(accessibility);
                    }
                }

                serviceEnabled = true;
                toggleButton.setImageResource(R.drawable.on);
                prefsEditor.putBoolean("nav_appToggle", true);
                prefsEditor.commit();
            }
        });


        // Each checkbox change is committed at once under its own key.
        vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("nav_vibration", isChecked);
                prefsEditor.commit();

            }

        });

        CheckBox swap = findViewById(R.id.ch_swap);

        // The vibration listener is attached before the saved state is restored, so setChecked
        // here can fire it and write the same saved value back.
        if (isVibrationOn) {
            vibrate.setChecked(true);
        } else {
            vibrate.setChecked(false);
        }


        if (isSwappingOn) {
            swap.setChecked(true);
        } else {
            swap.setChecked(false);
        }

        // Swap's listener is attached after its state is restored, so restoring it does not write
        // back.
        swap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("nav_swap", isChecked);
                prefsEditor.commit();
            }

        });

        // These rows go through onClick. The rate, more and privacy buttons get their own lambdas
        // further down, which replace this listener because a view keeps just one click listener.
        navThemeLayout.setOnClickListener(this);
        navPositionLayout.setOnClickListener(this);
        backLongPress.setOnClickListener(this);
        recentLongPress.setOnClickListener(this);
        homeLongPress.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);

        // initialise long actions options
        backAppContainer = findViewById(R.id.long_backappcontainer);
        homeAppContainer = findViewById(R.id.long_homeappcontainer);
        recentAppContainer = findViewById(R.id.long_recentappcontainer);
        // The app rows start collapsed; applyLongPressAction below expands the one whose slot
        // holds the Application action.
        setLayoutVisible(backAppContainer, false);
        setLayoutVisible(homeAppContainer, false);
        setLayoutVisible(recentAppContainer, false);

        backAppIcon = findViewById(R.id.long_backappicon);
        backAppName = findViewById(R.id.long_backappname);
        backSelectApp = findViewById(R.id.long_backselectapp);
        backSelectApp.setOnClickListener(this);

        homeAppIcon = findViewById(R.id.long_homeappicon);
        homeAppName = findViewById(R.id.long_homeappname);
        homeSelectApp = findViewById(R.id.long_homeselectapp);
        homeSelectApp.setOnClickListener(this);

        recentAppIcon = findViewById(R.id.long_recentappicon);
        recentAppName = findViewById(R.id.long_recentappname);
        recentSelectApp = findViewById(R.id.long_recentselectapp);
        recentSelectApp.setOnClickListener(this);

        // Prompts for the accessibility entry on every creation while that entry is missing.
        if (!isAccessibilityServiceEnabled(this, SystemController.class)) {
            showAccessibilityDialog();
        }

        // Saved actions are restored with isInitialLoad true, so labels and rows update without
        // writing the same values back. A missing key yields ThemeConstants.TOTAL_ACTIONS, which
        // is then used as the action index.
        int prevBackAction = prefs.getInt("long_backaction", ThemeConstants.TOTAL_ACTIONS);
        applyLongPressAction(prevBackAction, 0, true);

        int prevHomeAction = prefs.getInt("long_homeaction", ThemeConstants.TOTAL_ACTIONS);
        applyLongPressAction(prevHomeAction, 1, true);

        int prevRecentAction = prefs.getInt("long_recentaction", ThemeConstants.TOTAL_ACTIONS);
        applyLongPressAction(prevRecentAction, 2, true);

        // On M and later, the overlay settings screen opens at once if the permission is missing;
        // its result comes back with request code 6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermission();
        }

        // Tries the store app's market scheme first, and falls back to the web page when no app
        // handles that scheme.
        rateButton.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.navbuttons")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.navbuttons")));
            }
        });

        moreButton.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SamplePublisher")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:SamplePublisher")));
            }
        });

        privacyButton.setOnClickListener(v -> showPrivacyPolicy());
        }
    }

    /**
     * Inflates the info layout into a dialog whose button opens the accessibility settings with
     * request code 5. Cancelling by back or by an outside touch turns the in-memory toggle off and
     * updates the icon, but leaves the saved preference unchanged.
     */
    public void showAccessibilityDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.info, findViewById(R.id.root_level));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setPositiveButton("Go to Accessibility", (dialog, which) -> {
            dialog.dismiss();
            startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 5);
        });
        builder.setOnCancelListener(dialog -> {
            if (serviceEnabled) {
                serviceEnabled = false;
                updateToggleIcon();
            }
        });
        builder.show();
    }

    /**
     * Uses the same info layout in the help theme, with only a close button.
     */
    public void showHelpDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.info, findViewById(R.id.root_level));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.HelpDialogTheme);
        builder.setView(dialogView);
        builder.setPositiveButton("Close", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    public void updateToggleIcon() {
        toggleButton.setImageResource(serviceEnabled ? R.drawable.on : R.drawable.off);
    }

    /**
     * Shows the privacy policy page in a WebView inside a dialog, with JavaScript enabled for the
     * page; PolicyWebViewClient keeps links inside the same view.
     */
    public void showPrivacyPolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Privacy Policy");
        WebView wv = new WebView(this);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv.setWebViewClient(new PolicyWebViewClient());
        wv.loadUrl("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=sharing");
        builder.setView(wv);
        builder.setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Writes false and then true to "nav_appToggle" with two synchronous commits. The key is seen
     * to change twice and ends up true.
     */
    public void refreshToggleState() {
        prefsEditor.putBoolean("nav_appToggle", false);
        prefsEditor.commit();
        prefsEditor.putBoolean("nav_appToggle", true);
        prefsEditor.commit();
    }

    /**
     * Lists the seven long-press actions with selectedId checked. The tapped index becomes the
     * action id passed to applyLongPressAction, so this list's order must match the name array
     * there.
     */
    public void showActionPicker(int selectedId, int slot) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Action");
        String[] actions = {
                "None", "Application", "Split Screen", "Power",
                "Toggle Flashlight", "Quick Settings", "Notification"
        };

        builder.setSingleChoiceItems(actions, selectedId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // the flashlight action needs the camera permission first
                if (which == 4 &&
                        !MainActivity_UI.hasRequiredPermissions(MainActivity_UI.this)) {
                    // Both pending values are kept until the permission result returns; a denial
                    // leaves them set.
                    pendingAction = which;
                    pendingSlot = slot;
                    requestPermissions();
                } else {
                    applyLongPressAction(which, slot, false);
                }
                // The picker closes after any choice, including one that still waits for
                // permission.
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Updates one slot's label and app row from an action id. Positions 0, 1 and 2 mean back, home
     * and recent; any other position changes nothing. When isInitialLoad is false, the id is also
     * put under that slot's key and committed at the end.
     */
    public void applyLongPressAction(int actionId, int position, boolean isInitialLoad) {
        // actionId indexes this array directly, so it must lie in 0..6.
        String[] actionsName = {
                "None", "Application", "Split Screen", "Power Dialog",
                "Toggle Flashlight", "Quick settings", "Notifications"
        };

        if (position == 0) {
            backActionText.setText(actionsName[actionId]);
            if (!isInitialLoad) prefsEditor.putInt("long_backaction", actionId);
        } else if (position == 1) {
            homeActionText.setText(actionsName[actionId]);
            if (!isInitialLoad) prefsEditor.putInt("long_homeaction", actionId);
        } else if (position == 2) {
            recentActionText.setText(actionsName[actionId]);
            if (!isInitialLoad) prefsEditor.putInt("long_recentaction", actionId);
        }

        // action 1 is "Application"
        if (actionId == 1 && position == 0) {
            setLayoutVisible(backAppContainer, true);
            updateAppLabel(0);
        } else if (actionId == 1 && position == 1) {
            setLayoutVisible(homeAppContainer, true);
            updateAppLabel(position);
        } else if (actionId == 1 && position == 2) {
            setLayoutVisible(recentAppContainer, true);
            updateAppLabel(position);
        } else if (actionId != 1 && position == 0) {
            setLayoutVisible(backAppContainer, false);
        } else if (actionId != 1 && position == 1) {
            setLayoutVisible(homeAppContainer, false);
        } else if (actionId != 1 && position == 2) {
            setLayoutVisible(recentAppContainer, false);
        }

        if (!isInitialLoad) {
            prefsEditor.commit();
        }
    }

    /**
     * Hides a row by giving it zero width and height rather than by changing its visibility;
     * showing it restores full width and content height. The old layout params are replaced, not
     * edited.
     */
    public void setLayoutVisible(LinearLayout layout, boolean isVisible) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                isVisible ? LinearLayout.LayoutParams.MATCH_PARENT : 0,
                isVisible ? LinearLayout.LayoutParams.WRAP_CONTENT : 0);
        layout.setLayoutParams(param);
    }

    /**
     * Matches by class name against the services ActivityManager reports as running, with no limit
     * on how many it returns.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the base context with Calligraphy so that views inflated by this activity go through
     * its font handling.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Refreshes one slot's app row from the name and package saved by AppConfirmListener. The icon
     * and label load only when both values are non-empty, and the label comes from the package
     * manager rather than the stored name. A package the manager cannot find shows "App
     * Uninstalled", and positions outside 0..2 leave both strings empty, so nothing happens.
     */
    public void updateAppLabel(int position) {
        String appName = "", appPackage = "";
        ImageView appIcon = null;
        TextView appLabel = null;

        if (position == 0) {
            appName = prefs.getString("long_backactionApp", "");
            appPackage = prefs.getString("long_backactionAppPackage", "");
            appLabel = backAppName;
            appIcon = backAppIcon;
        } else if (position == 1) {
            appName = prefs.getString("long_homeactionApp", "");
            appPackage = prefs.getString("long_homeactionAppPackage", "");
            appLabel = homeAppName;
            appIcon = homeAppIcon;
        } else if (position == 2) {
            appName = prefs.getString("long_recentactionApp", "");
            appPackage = prefs.getString("long_recentactionAppPackage", "");
            appLabel = recentAppName;
            appIcon = recentAppIcon;
        }

        if (!appName.equalsIgnoreCase("") && !appPackage.equalsIgnoreCase("")) {
            try {
                appIcon.setImageDrawable(getPackageManager().getApplicationIcon(appPackage));
                ApplicationInfo applicationInformation = getPackageManager().getApplicationInfo(appPackage, PackageManager.GET_META_DATA);
                final CharSequence name = getPackageManager().getApplicationLabel(applicationInformation);
                appLabel.setText(name);
            } catch (PackageManager.NameNotFoundException e) {
                appLabel.setText("App Uninstalled");
                e.printStackTrace();
            }
        }
    }

    /**
     * Request 6 is the overlay screen: on M and later with the permission now granted, the toggle
     * is saved as true and switched on; without the permission it falls through to off. Request 5
     * is the accessibility screen: with the entry enabled and the toggle on, the service is
     * started; with it enabled but the toggle off, the toggle stays off. Any other code, or 5 with
     * the entry still missing, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 6) {
            // Below M there is no overlay permission to check, so the result is ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
            if (Settings.canDrawOverlays(this)) {
                // The false-then-true writes leave the stored toggle true.
                refreshToggleState();
                serviceEnabled = true;
                updateToggleIcon();
                return;
            }
        } else if (requestCode != 5 || !isAccessibilityServiceEnabled(this, SystemController.class)) {
            return;
        } else {
            Toast.makeText(this, "Accesibility Enabled", Toast.LENGTH_LONG).show();
            if (serviceEnabled) {
                startService(new Intent(this, SystemController.class));
                updateToggleIcon();
                return;
            }
        }
        // Reached when the overlay permission is still missing, or when accessibility came back
        // enabled while the toggle was off.
        serviceEnabled = false;
        updateToggleIcon();
    }

    /**
     * Dispatches by view id. The theme and position rows open their screens, the long-press rows
     * open the action picker with the slot's saved action checked, and the select-app links start
     * an AppPickerTask for slot 0, 1 or 2.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_navigation_bar_theme_m) {
            startActivity(new Intent(this, Activity_theme.class));
        } else if (id == R.id.lay_navigation_bar_position_m) {
            startActivity(new Intent(this, Activity_position.class));
        } else if (id == R.id.lay_backlongpress) {
            int prevBackAction = prefs.getInt("long_backaction", ThemeConstants.TOTAL_ACTIONS);
            showActionPicker(prevBackAction, 0);
        } else if (id == R.id.lay_homelongpress) {
            int prevHomeAction = prefs.getInt("long_homeaction", ThemeConstants.TOTAL_ACTIONS);
            showActionPicker(prevHomeAction, 1);
        } else if (id == R.id.lay_recentlongpress) {
            int prevRecentAction = prefs.getInt("long_recentaction", ThemeConstants.TOTAL_ACTIONS);
            showActionPicker(prevRecentAction, 2);
        } else if (id == R.id.ly_rate || id == R.id.ly_more || id == R.id.ly_privacy) {
            // Handled by direct lambdas
        } else if (id == R.id.long_backselectapp) {
            new AppPickerTask(0).execute();
        } else if (id == R.id.long_homeselectapp) {
            new AppPickerTask(1).execute();
        } else if (id == R.id.long_recentselectapp) {
            new AppPickerTask(2).execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each Audience Network ad is destroyed before the activity. The null checks cover the ad
     * process, where onCreate built none of them.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        if (fbRectangleAd != null) {
            fbRectangleAd.destroy();
        }

        super.onDestroy();
    }


    /**
     * Menu entries reuse the screen's own dialogs: the accessibility prompt, help and the privacy
     * policy.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_accessibility) {
            showAccessibilityDialog();
            return true;
        } else if (id == R.id.action_help) {
            showHelpDialog();
            return true;
        } else if (id == R.id.action_privacy) {
            showPrivacyPolicy();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the overlay settings only when the permission is missing. Settings.canDrawOverlays
     * needs M or later, which the caller in onCreate checks first.
     */
    public void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivityForResult(intent, 6);
        }
    }


    /**
     * Collects each permission in requiredPermissions that is not granted, and returns true only
     * when none are; an empty array returns true.
     */
    public final boolean checkRequiredPermissions() {
        List<String> denied = new ArrayList<>();

        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }

        if (!denied.isEmpty()) {
            return false;
        }

        return true;

    }

    /**
     * For request 1000, rechecks the permissions themselves instead of reading grantResults. Only
     * when all are granted is the pending action applied to the pending slot, after which both
     * reset to 767.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1000) {
            List<String> denied = new ArrayList<>();

            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }

            if (!denied.isEmpty()) {
                return;
            }

            /** all the permissions granted */
            applyLongPressAction(pendingAction, pendingSlot, false);
            pendingAction = 767;
            pendingSlot = 767;
        }
    }

    /**
     * Handles Audience Network interstitial events: dismissal leads to ExitScreen, and a load
     * error switches to an AdMob interstitial.
     */
    public class InterstitialListener implements InterstitialAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Ad dislayed callback
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

            // Interstitial dismissed callback
            startActivity(new Intent(MainActivity_UI.this, ExitScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }

        @Override
        public void onError(Ad ad, AdError adError) {

            // Ad error callback
            adHelper = new com.google.android.gms.ads.InterstitialAd(MainActivity_UI.this);
            adHelper.setAdUnitId(getResources().getString(R.string.admob_interestial));
            AdRequest request = new AdRequest.Builder().build();
            adHelper.setAdListener(new MainActivity_UI.AdCallback());
            adHelper.loadAd(request);
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
        }
    }

    /**
     * Handles AdMob interstitial events: each failed load is requested again at once, and closing
     * the ad opens ExitScreen.
     */
    public class AdCallback extends com.google.android.gms.ads.AdListener {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            AdRequest request = new AdRequest.Builder().build();
            adHelper.loadAd(request);
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
            startActivity(new Intent(MainActivity_UI.this, ExitScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /**
     * Loads installed apps off the UI thread behind a progress dialog, then shows them in a pick
     * list whose choice is saved for slot 0, 1 or 2.
     */
    public class AppPickerTask extends AsyncTask {

        public Dialog dialog;
        public int timeoutMs = 50000;
        public int slot = 0;

        public AppPickerTask(int position) {
            slot = position;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(MainActivity_UI.this, R.style.HelpDialogTheme);
            dialog.setContentView(R.layout.sofkeys_progress);
            dialog.show();
        }

        @Override
        public List<ApplicationInfo> doInBackground(Object[] data) {
            PackageManager pm = getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            Collections.sort(packages, new AppLabelComparator(this, pm));
            return packages;
        }

        @Override
        public void onPostExecute(Object objectList) {
            // The result arrives as an Object because the task is a raw AsyncTask.
            List<ApplicationInfo> resultList = (List<ApplicationInfo>) objectList;

            super.onPostExecute(resultList);
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_UI.this);
            builder.setTitle("Select App");
            // result[i] is the label of resultList.get(i), and AppConfirmListener relies on this
            // shared index to pair a name with its package.
            String[] result = new String[resultList.size()];
            PackageManager pm = getPackageManager();
            for (int i = 0; i < resultList.size(); i++) {
                String name = pm.getApplicationLabel(resultList.get(i)) + "";
                result[i] = name;
            }
            // -1 opens the list with nothing checked.
            builder.setSingleChoiceItems(result, -1, new AppChoiceListener(this));
            builder.setPositiveButton("ok", new AppConfirmListener(this, result, resultList));
            builder.setNegativeButton("cancel", new AppCancelListener(this));
            final AlertDialog dialog = builder.create();
            dialog.show();
            // The field dialog is the progress dialog, not the local picker of the same name.
            this.dialog.dismiss();
        }
    }


    /** The slot's key prefix: back, home or recent. */
    public static final String[] SLOT_KEYS = {"back", "home", "recent"};

    /**
     * Told of the rating prompt's answer. Rating and declining both count as answered, so back
     * presses stop prompting; "later" leaves it to ask again.
     */
    public static class RateCallback implements c.e.a.g.a_2 {
        public final MainActivity_UI activity;
        /**
         * The default preferences: the same store onBackPressed reads "rate_app" from, and
         * separate from "nav_sharePref".
         */
        public final SharedPreferences pref;

        public RateCallback(MainActivity_UI activity, SharedPreferences pref) {
            this.activity = activity;
            this.pref = pref;
        }

        @Override
        public void a() {
            pref.edit().putBoolean("rate_app", true).apply();
        }

        @Override
        public void b() {
            pref.edit().putBoolean("rate_app", true).apply();
        }

        @Override
        public void c() {
        }
    }

    /** Links on the policy page open inside the same WebView, not in a browser. */
    public static class PolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }
    }

    /** Orders installed apps by their label, ignoring case. */
    public class AppLabelComparator implements Comparator<ApplicationInfo> {
        public final AppPickerTask task;
        public final PackageManager pm;

        public AppLabelComparator(AppPickerTask task, PackageManager pm) {
            this.task = task;
            this.pm = pm;
        }

        @Override
        public int compare(ApplicationInfo first, ApplicationInfo second) {
            // Labels are fetched from the package manager on every comparison, which runs inside
            // doInBackground.
            return pm.getApplicationLabel(first).toString().compareToIgnoreCase(pm.getApplicationLabel(second).toString());
        }
    }

    /** A tap only marks the app; the list keeps the mark until ok or cancel. */
    public class AppChoiceListener implements DialogInterface.OnClickListener {
        public final AppPickerTask task;

        public AppChoiceListener(AppPickerTask task) {
            this.task = task;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Stores the marked app's label and package under the task's slot and shows it in that slot's
     * row. With no app marked, nothing is stored.
     */
    public class AppConfirmListener implements DialogInterface.OnClickListener {
        public final AppPickerTask task;
        public final String[] names;
        public final List<ApplicationInfo> apps;

        public AppConfirmListener(AppPickerTask task, String[] names, List<ApplicationInfo> apps) {
            this.task = task;
            this.names = names;
            this.apps = apps;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The checked position comes from the dialog's list and is -1 when nothing was tapped,
            // a case the check below skips.
            int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
            if (position >= 0) {
                // Example: slot 1 gives the keys "long_homeactionApp" and
                // "long_homeactionAppPackage", the same ones updateAppLabel reads for home.
                String key = "long_" + SLOT_KEYS[task.slot] + "actionApp";
                prefsEditor.putString(key, names[position]);
                prefsEditor.putString(key + "Package", apps.get(position).packageName);
                prefsEditor.commit();
                updateAppLabel(task.slot);
            }
            dialog.dismiss();
        }
    }

    /** Closes the picker and stores nothing. */
    public class AppCancelListener implements DialogInterface.OnClickListener {
        public final AppPickerTask task;

        public AppCancelListener(AppPickerTask task) {
            this.task = task;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
