/*
 * Runs the screen where the navigation bar theme is chosen: nine radio buttons pick a style from 1
 * to 9, a color picker sets the background color, and three seek bars set alpha, width and height.
 * Every change is written straight into the "nav_sharePref" preferences. Only the style and the
 * color change this screen's own preview. onCreate must assign the views and prefsEditor before it
 * calls refreshStyleSelection and applyBackgroundColor, since both use them. The screen also loads
 * a rectangle ad, a banner ad and an interstitial ad; if an ad fails to load, an AdMob ad is
 * loaded in its place, and the interstitial is shown when the user presses Back.
 */
package com.AlmeTia.SoftKeys.back.home;

import a.b.k.v;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import c.c.a.e;
import c.c.a.f;
import c.c.a.g;
import c.c.a.j.c_2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.softkeys.nav.util.common.ThemeConstants;

public class Activity_theme extends AppCompatActivity implements View.OnClickListener
{



    /**
     * Nine preview rows, one for each style. applyBackgroundColor gives each row the same
     * background color.
     */
    public LinearLayout layoutSetA, layoutSetB, layoutSetC, layoutSetD, layoutSetE, layoutSetF, layoutSetG, layoutSetH, layoutSetI;
    /**
     * onCreate overwrites this from "nav_appBackgroundaLPHA" (default 15) before use. It is used
     * as an index into ThemeConstants.ALPHA_HEX.
     */
    public int backgroundAlpha = 10;


    // For appearance
    public SharedPreferences prefs;
    /**
     * One editor is shared by every listener on this screen, so each write goes through this
     * object whether it ends with apply or with commit.
     */
    public SharedPreferences.Editor prefsEditor;

    // For style
    public int style = 1;
    /**
     * The preview image. applyBackgroundColor tints it, and clicking it reaches onClick, which
     * opens the color picker.
     */
    public ImageView colorImage;

    /**
     * Six hex digits with no leading "#". The default is "3498db", and showColorPicker replaces it
     * with the digits the user picks.
     */
    public String backgroundColor = "";

    public Toolbar toolbar;

    /**
     * Progress values for the width and height seek bars. These defaults match the preference
     * defaults, and onCreate replaces both with the stored values.
     */
    public int width = 15;
    public int height = 9;

    /**
     * radioA to radioI stand for styles 1 to 9 in that order. refreshStyleSelection keeps exactly
     * one of them checked when style is between 1 and 9.
     */
    public RadioButton radioA, radioB, radioC, radioD, radioE, radioF, radioG, radioH, radioI;

    // Ads
    public InterstitialAd interstitialAd;
    /**
     * A banner that is loaded only when the Facebook banner reports an error; if the Facebook
     * banner loads, this banner is removed from the layout.
     */
    public AdView googleAdView;
    public com.facebook.ads.AdView bannerAdView;
    public com.facebook.ads.AdView rectangleAdView;
    /**
     * Stays null until the Facebook interstitial reports an error, so showInterstitial has to
     * check it for null.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    @Override
    public void onBackPressed()
    {
        // The interstitial is shown only while the whole app process is at least STARTED. Back
        // navigation then goes on as usual either way, so the activity still finishes.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
        {
            showInterstitial();
        }
        super.onBackPressed();
    }

    /**
     * Listens to the Facebook interstitial. Only onError does any work; the other callbacks are
     * left empty.
     */
    public class InterstitialListener implements InterstitialAdListener
    {
        @Override
        public void onInterstitialDisplayed(Ad ad)
        {
        }

        @Override
        public void onInterstitialDismissed(Ad ad)
        {
            // Interstitial dismissed callback
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Fall back to an AdMob interstitial
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(Activity_theme.this);
            // The AdMob ad is only loaded here, not shown. showInterstitial shows it on a later
            // Back press, once isLoaded is true.
            admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_interestial));
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);

        }

        @Override
        public void onAdLoaded(Ad ad)
        {
        }


        @Override
        public void onAdClicked(Ad ad)
        {

            // Ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad)
        {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sofkeys_themes);

        // The rectangle ad is added to its container before loadAd, and it has no listener, so a
        // load failure here has no fallback.
        rectangleAdView = new com.facebook.ads.AdView(Activity_theme.this, getString(R.string.fb_rectangle_placement), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout rectangle_banner_container = findViewById(R.id.banner_container_rectangle);
        rectangle_banner_container.addView(rectangleAdView);
        rectangleAdView.loadAd();

        bannerAdView = new com.facebook.ads.AdView(Activity_theme.this, getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
        googleAdView = findViewById(R.id.adView);
        LinearLayout banner_container = findViewById(R.id.banner_container);
        banner_container.addView(bannerAdView);
        // The listener decides which banner stays on screen: the AdMob view on error, the Facebook
        // banner on success.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError)
            {
                // googleAdView is assigned before this listener is attached, so it is never null
                // when this callback runs.
                googleAdView.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // This cast requires banner_container to sit inside a RelativeLayout; any other
                // parent would make it throw ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner_container.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Passing 0 as the anchor clears the ABOVE rule, so the container is tied only to
                // the parent's bottom.
                params.addRule(RelativeLayout.ABOVE, 0);
                googleAdView.setVisibility(View.GONE);
                // The null check on the parent means this callback does nothing harmful if it
                // fires a second time after the view is already removed.
                if (googleAdView.getParent() != null) ((ViewGroup) googleAdView.getParent()).removeView(googleAdView);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAdView.loadAd();

        // Loading starts now so the ad may be ready by the time showInterstitial runs on Back.
        interstitialAd = new InterstitialAd(Activity_theme.this, getString(R.string.fb_interestial_placement));
        interstitialAd.setAdListener(new Activity_theme.InterstitialListener());
        // load the ad
        interstitialAd.loadAd();

        toolbar = findViewById(R.id.toolbar_theme);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow calls finish() directly, so it skips onBackPressed and never shows the
        // interstitial.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Initialize sharedpref for storing appearance setting
        prefs = getSharedPreferences("nav_sharePref", MODE_PRIVATE);
        // The editor is created before any listener or refreshStyleSelection can run, and each of
        // them writes through it.
        prefsEditor = prefs.edit();

        // Get initial value from shared sharePref
        prefs.getInt("nav_appBackground", 3);
        // The defaults used here (style 1, color "3498db", alpha 15, width 15, height 9) apply
        // only when a key has never been stored.
        style = prefs.getInt("nav_appStyle", 1);
        backgroundColor = prefs.getString("nav_appBackgroundColor", "3498db");
        backgroundAlpha = prefs.getInt("nav_appBackgroundaLPHA", 15);
        width = prefs.getInt("nav_appwidth", 15);
        height = prefs.getInt("nav_appheight", 9);

        // Layouts that show the background color

        layoutSetA = findViewById(R.id.the_lay_set_a);
        layoutSetB = findViewById(R.id.the_lay_set_b);
        layoutSetC = findViewById(R.id.the_lay_set_c);
        layoutSetD = findViewById(R.id.the_lay_set_d);
        layoutSetE = findViewById(R.id.the_lay_set_e);
        layoutSetF = findViewById(R.id.the_lay_set_f);
        layoutSetG = findViewById(R.id.the_lay_set_g);
        layoutSetH = findViewById(R.id.the_lay_set_h);
        layoutSetI = findViewById(R.id.the_lay_set_i);

        // Load radiobutton
        radioA = findViewById(R.id.radio_a);
        radioB = findViewById(R.id.radio_b);
        radioC = findViewById(R.id.radio_c);
        radioD = findViewById(R.id.radio_d);
        radioE = findViewById(R.id.radio_e);
        radioF = findViewById(R.id.radio_f);
        radioG = findViewById(R.id.radio_g);
        radioH = findViewById(R.id.radio_h);
        radioI = findViewById(R.id.radio_i);

        SeekBar seek_alpha = findViewById(R.id.the_alpha);
        // setProgress is called before the listener is attached, so showing the stored value does
        // not write it back to the preferences.
        seek_alpha.setProgress(backgroundAlpha);

        seek_alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {

                // apply saves to disk in the background, while the width and height handlers use
                // commit, which writes right away on this thread. Every change in progress,
                // whether made by the user or not, is saved.
                prefsEditor.putInt("nav_appBackgroundaLPHA", i);
                prefsEditor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        SeekBar seek_width = findViewById(R.id.the_width);
        seek_width.setProgress(width);

        seek_width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {

                // Each progress step is stored at once; no separate save happens when the user
                // lets go of the seek bar.
                prefsEditor.putInt("nav_appwidth", i);
                prefsEditor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        SeekBar seek_height = findViewById(R.id.the_height);
        // The stored height is shown before the listener is attached, the same order used for the
        // other two seek bars.
        seek_height.setProgress(height);

        seek_height.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b)
            {

                prefsEditor.putInt("nav_appheight", i);
                prefsEditor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        // This runs before any radio listener is attached, so its setChecked calls don't feed back
        // into the listeners. It also stores the style it just loaded back into the preferences.
        refreshStyleSelection();

        // Radiobutton actions
        radioA.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            // The event for a button being unchecked is ignored, so when refreshStyleSelection
            // clears the other buttons, style does not change.
            if (isChecked)
            {
                style = 1;
                refreshStyleSelection();
            }
        });

        radioB.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked)
            {
                style = 2;
                refreshStyleSelection();
            }
        });

        radioC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    style = 3;
                    refreshStyleSelection();
                }
            }
        });

        radioD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    style = 4;
                    refreshStyleSelection();
                }
            }
        });
        radioE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    style = 5;
                    refreshStyleSelection();
                }
            }
        });

        radioF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    style = 6;
                    refreshStyleSelection();
                }
            }
        });
        radioG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    style = 7;
                    refreshStyleSelection();
                }
            }
        });
        radioH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    style = 8;
                    refreshStyleSelection();
                }
            }
        });
        radioI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    style = 9;
                    refreshStyleSelection();
                }
            }
        });

        colorImage = findViewById(R.id.the_img_color_select);
        // This is called only after colorImage is assigned, because applyBackgroundColor tints
        // that image as well.
        applyBackgroundColor();
        colorImage.setOnClickListener(this);

        // Check if Accessibility Service is enable or not.
        ComponentName expectedComponentName = new ComponentName(this, SystemController.class);

        // Reads the system list of enabled accessibility services, which is null when the setting
        // has never been written.
        String enabledServicesSetting = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServicesSetting != null)
        {
            // The setting is a list of flattened component names separated by ':'. Each entry is
            // parsed and compared with this app's SystemController component.
            TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
            colonSplitter.setString(enabledServicesSetting);
            while (colonSplitter.hasNext())
            {
                String componentNameString = colonSplitter.next();
                ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
                // An entry that cannot be parsed gives null and is skipped. On a match, onCreate
                // returns at once.
                if (enabledService != null && enabledService.equals(expectedComponentName))
                    return;
            }
        }
    }

    public void showInterstitial()
    {
        // The Facebook interstitial is used when it is loaded and not invalidated. Otherwise the
        // fallback is shown only if it exists and has loaded. If neither holds, nothing
        // is shown.
        if(interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
        interstitialAd.show();
        else
        {
            if (admobInterstitial != null)
            {
                if (admobInterstitial.isLoaded())
                {
                    admobInterstitial.show();
                }
            }
        }
    }

    /**
     * Shows a dialog with a fixed title and fixed tip text. The text goes into the two TextViews
     * of the inflated helper layout.
     */
    public void showHelpDialog()
    {
        AlertDialog.Builder alertDialog_Builder;

        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the helper layout and set it as the view of the Alert Builder.
        View dialog_Layout = inflater.inflate(R.layout.sofkeys_helper, findViewById(R.id.root_level));
        // Instantiate an AlertDialog.Builder with its constructor
        alertDialog_Builder = new AlertDialog.Builder(this);
       alertDialog_Builder.setView(dialog_Layout);

        TextView txtTitle = dialog_Layout.findViewById(R.id.dialog_Title);
        TextView txtTips = dialog_Layout.findViewById(R.id.dialog_Tips);

        String title = "App Theme";
        String tips = "Select theme for the Navigation Bar. You can select Background color for navigation bar and also Navigation Icon set.";

        txtTitle.setText(title);
        txtTips.setText(tips);

        // The Close button only dismisses the dialog; nothing is saved.
        alertDialog_Builder.setPositiveButton("Close", (dialog, which) -> dialog.dismiss());
        alertDialog_Builder.show();
    }

    public void applyBackgroundColor()
    {
        // The colour string is "#" plus the ThemeConstants.ALPHA_HEX entry at index backgroundAlpha
        // plus backgroundColor. backgroundAlpha must be a valid index into ThemeConstants.ALPHA_HEX,
        // and the joined string must have a length Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        // backgroundAlpha holds the value read in onCreate, because seek bar moves only store the
        // preference.
        layoutSetA.setBackgroundColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        layoutSetB.setBackgroundColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        layoutSetC.setBackgroundColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        layoutSetD.setBackgroundColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        layoutSetE.setBackgroundColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        layoutSetF.setBackgroundColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        layoutSetG.setBackgroundColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        layoutSetH.setBackgroundColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        layoutSetI.setBackgroundColor(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
        colorImage.setColorFilter(Color.parseColor("#" + ThemeConstants.ALPHA_HEX[backgroundAlpha] + backgroundColor));
    }

    /**
     * Only the color image sends clicks here, because it is the only view that gets this listener
     * in onCreate.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.the_img_color_select:
                showColorPicker();
                break;

            default:
                break;
        }
    }

    public void showColorPicker()
    {
        // Everything below sets up the dialog by hand: it sets the title, the renderer and the
        // density, attaches the listeners and buttons, and then adds the optional views before it
        // calls create().show().
        c_2 colorPicker = new c_2(this);

        colorPicker.a.setTitle("Choose Background Color");
        c.c.a.k.c_2 renderer = v.a(c.c.a.c_2.c_3.CIRCLE);
        colorPicker.c_4.setRenderer(renderer);
        colorPicker.c_4.setDensity(12);
        // h is set to true and i to false before the steps below read them, so the h block runs
        // and the i block does not. k, l, j and p keep the values the c_2 constructor gave them.
        colorPicker.h = true;
        colorPicker.i = false;
        e colorListener = new e()
        {
            @Override
            public void a(int color) {}
        };
        colorPicker.c_4.a(colorListener);
        // Runs when the positive button is pressed. It keeps the field and the stored preference
        // in step, then repaints the preview rows and the image.
        c.c.a.j.a_2 colorListener2 = (dialog, selectedColor, allColors) -> {
            // toHexString of 0xFF3498DB gives "ff3498db", and substring(2) leaves "3498db". This
            // assumes eight hex digits, which means the top byte is at least 0x10.
            backgroundColor = Integer.toHexString(selectedColor).substring(2);
            prefsEditor.putString("nav_appBackgroundColor", Integer.toHexString(selectedColor).substring(2));
            prefsEditor.commit();
            applyBackgroundColor();
        };
        // The negative button's listener is empty, so pressing cancel leaves backgroundColor and
        // the preferences as they were.
        colorPicker.a.setPositiveButton("ok", new c.c.a.j.b_2(colorPicker, colorListener2));
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {};
        colorPicker.a.setNegativeButton("cancel", cancelListener);

        // Build the picker view and its optional sliders, edit field and preview
        Context context = colorPicker.a.getContext();
        c.c.a.c_2 pickerView = colorPicker.c_4;
        Integer[] initialColors = colorPicker.p;
        // The picker view is given the initial color array p together with the value that b
        // returns for that array. This happens before any slider or edit field is attached.
        pickerView.a(initialColors, colorPicker.b(initialColors).intValue());
        colorPicker.c_4.setShowBorder(colorPicker.j);
        // The slider is sized to the full width and to the height of the default_slider_height
        // resource. It is then linked to c_4 and started with the color that a returns for p.
        if (colorPicker.h)
        {
            LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    c_2.a(context, f.default_slider_height));
            colorPicker.d = new c.c.a.l.c_2(context);
            colorPicker.d.setLayoutParams(sliderParams);
            colorPicker.b.addView(colorPicker.d);
            colorPicker.c_4.setLightnessSlider(colorPicker.d);
            colorPicker.d.setColor(colorPicker.a(colorPicker.p));
            colorPicker.d.setShowBorder(colorPicker.j);
        }
        if (colorPicker.i)
        {
            LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    c_2.a(context, f.default_slider_height));
            colorPicker.e = new c.c.a.l.b_2(context);
            colorPicker.e.setLayoutParams(sliderParams);
            colorPicker.b.addView(colorPicker.e);
            colorPicker.c_4.setAlphaSlider(colorPicker.e);
            colorPicker.e.setColor(colorPicker.a(colorPicker.p));
            colorPicker.e.setShowBorder(colorPicker.j);
        }
        if (colorPicker.k)
        {
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            colorPicker.f_3 = (EditText) View.inflate(context, c.c.a.h.color_edit, null);
            colorPicker.f_3.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            colorPicker.f_3.setSingleLine();
            colorPicker.f_3.setVisibility(View.GONE);
            // Because i is false here, the length limit is 7.
            int maxLength = colorPicker.i ? 9 : 7;
            colorPicker.f_3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            colorPicker.b.addView(colorPicker.f_3, editParams);
            colorPicker.f_3.setText(v.a(colorPicker.a(colorPicker.p), colorPicker.i));
            colorPicker.c_4.setColorEdit(colorPicker.f_3);
        }
        if (colorPicker.l)
        {
            colorPicker.g = (LinearLayout) View.inflate(context, c.c.a.h.color_preview, null);
            colorPicker.g.setVisibility(View.GONE);
            colorPicker.b.addView(colorPicker.g);
            // An empty p is handled by the else branch, which never adds a selector to g.
            if (colorPicker.p.length != 0)
            {
                // The loop stops at the first null entry, at the end of p, or after m entries. For
                // example, if p has 5 entries with a null at index 2 and m is 4, only the
                // selectors for entries 0 and 1 are added.
                for (int index = 0; index < colorPicker.p.length && index < colorPicker.m && colorPicker.p[index] != null; index++)
                {
                    LinearLayout colorSelector = (LinearLayout) View.inflate(context, c.c.a.h.color_selector, null);
                    ((ImageView) colorSelector.findViewById(g.image_preview))
                            .setImageDrawable(new ColorDrawable(colorPicker.p[index].intValue()));
                    colorPicker.g.addView(colorSelector);
                }
            }
            else
            {
                ((ImageView) View.inflate(context, c.c.a.h.color_selector, null))
                        .setImageDrawable(new ColorDrawable(Color.WHITE));
            }
            colorPicker.g.setVisibility(View.VISIBLE);
            colorPicker.c_4.a(colorPicker.g, colorPicker.b(colorPicker.p));
        }
        // The dialog is built and shown only after every optional view has been added to b.
        colorPicker.a.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu holds the secondary_help item, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.main_secondary, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        // The three Facebook ad objects created in onCreate are destroyed here, before
        // super.onDestroy runs.
        if (interstitialAd != null)
        {
            interstitialAd.destroy();
        }
        if (bannerAdView != null)
        {
            bannerAdView.destroy();
        }
        if (rectangleAdView != null)
        {
            rectangleAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // The help item opens the dialog and returns true to consume the click. Any other item,
        // including Home, goes to the default handling.
        if (item.getItemId() == R.id.secondary_help)
        {
            showHelpDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Makes the radio buttons match style and saves it as "nav_appStyle" with commit, so the value
     * is on disk before this returns.
     */
    public void refreshStyleSelection()
    {
        radioA.setChecked(false);
        radioB.setChecked(false);
        radioC.setChecked(false);
        radioD.setChecked(false);
        radioE.setChecked(false);
        radioF.setChecked(false);
        radioG.setChecked(false);
        radioH.setChecked(false);
        radioI.setChecked(false);

        // If style is outside 1 to 9, for example a stored 0, every button stays unchecked, and
        // that value is still saved below.
        if (style == 1)
            radioA.setChecked(true);
        else if (style == 2)
            radioB.setChecked(true);
        else if (style == 3)
            radioC.setChecked(true);
        else if (style == 4)
            radioD.setChecked(true);
        else if (style == 5)
            radioE.setChecked(true);
        else if (style == 6)
            radioF.setChecked(true);
        else if (style == 7)
            radioG.setChecked(true);
        else if (style == 8)
            radioH.setChecked(true);
        else if (style == 9)
            radioI.setChecked(true);
        prefsEditor.putInt("nav_appStyle", style);
        prefsEditor.commit();
    }


}
