/*
 * Runs a settings screen with one on/off button for the custom navigation bar. The choice is
 * stored as "nav_appToggle" in the "nav_sharePref" preferences, and the screen sends the user to
 * the accessibility settings when the SystemController service is not enabled. onCreate wires
 * everything in order: the layout, the ButterKnife-bound labels, the banner and rectangle ads, an
 * interstitial, the toolbar, then the saved toggle state. Ads from com.facebook.ads are tried
 * first, and their error callbacks load Google Mobile Ads instead. On back press, showAd picks
 * whichever interstitial is ready, and onDestroy releases the com.facebook.ads objects.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Activity_Control extends AppCompatActivity{
    /**
     * Mirrors the stored "nav_appToggle" value; onCreate overwrites this default, and the click
     * listener keeps the field and the preference in step.
     */
    public boolean serviceEnabled=true;
    public Toolbar toolbar;
    public ImageView serviceButton;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public com.facebook.ads.AdView fbBannerAd;
    public com.facebook.ads.AdView fbRectangleAd;
    public com.google.android.gms.ads.AdView bannerAdView;
    /**
     * Unit id given to the fallback Google interstitial; it is set in onCreate and read in
     * ControlInterstitialListener.onError.
     */
    public String adUnitId = "";
    /**
     * Fallback interstitial that stays null unless the com.facebook.ads interstitial reports an
     * error.
     */
    public com.google.android.gms.ads.InterstitialAd adController;
    public InterstitialAd interstitialAd;
    public TextView textInfo;
    public TextView scondinfo;

    @Override
    public void onBackPressed() {
        // An ad is shown only while the app process is at least started, so none is launched while
        // the app is going to the background; the activity still closes either way.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            showAd();
        }
        super.onBackPressed();
    }

    /**
     * Picks one interstitial: the com.facebook.ads one if it is loaded and not invalidated,
     * otherwise the Google fallback if it exists and has loaded; if neither is ready, nothing
     * happens.
     */
    public void showAd() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded() && !this.interstitialAd.isAdInvalidated()) {
            this.interstitialAd.show();
        } else {
            if (this.adController != null && this.adController.isLoaded()) {
                this.adController.show();
            }
        }
    }

    /**
     * Reads the secure setting that lists enabled accessibility services as flattened component
     * names joined by colons, e.g. "a.b/.Svc:c.d/.Other", and checks whether any entry equals the
     * component for the given class in this app's package.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> accessibilityService) {
        ComponentName expectedComponentName = new ComponentName(context, accessibilityService);

        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is null when no service has been enabled, which counts as not enabled.
        if (enabledServicesSetting == null)
            return false;

        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);

        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);

            // An entry that cannot be parsed gives null and is skipped rather than failing the
            // whole check.
            if (enabledService != null && enabledService.equals(expectedComponentName))
                return true;
        }

        return false;
    }
    /**
     * Builds the help dialog from the shared helper layout and fills its title and tip text for
     * this screen; it is opened from the toolbar's help item.
     */
    public void showHelpDialog(){
        LayoutInflater inflater=LayoutInflater.from(this);
        final View view=inflater.inflate(R.layout.sofkeys_helper, findViewById(R.id.root_level));
        final AlertDialog.Builder helpBuilder=new AlertDialog.Builder(this,R.style.HelpDialogTheme);
        helpBuilder.setView(view);
        TextView info=view.findViewById(R.id.dialog_Title);
        TextView tip=view.findViewById(R.id.dialog_Tips);
        info.setText("Control");
        tip.setText("Click on the button to turn Off/On the Custom Navigation Bar");
        helpBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        helpBuilder.show();
    }

    public void showAccessibilityDialog(){
        LayoutInflater inflater=LayoutInflater.from(this);
        final View view=inflater.inflate(R.layout.info, findViewById(R.id.root_level));
        final AlertDialog.Builder helpBuilder=new AlertDialog.Builder(this,R.style.HelpDialogTheme);
        helpBuilder.setView(view);
        // Request code 0 is what onActivityResult checks to report whether the service was turned
        // on.
        helpBuilder.setPositiveButton("Go to Accessibility", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            startActivityForResult(intent, 0);
        });
        helpBuilder.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Request code 0 comes back from the accessibility settings screen
        Log.v("App","OnActivity Result.");
        // Only a success is reported; returning with the service still off shows nothing, and the
        // prompt comes back on the next onCreate.
        if (requestCode ==0 && isAccessibilityServiceEnabled(this, SystemController.class)) {
            //display a toast that it was successful
            Toast.makeText(this, "Accesibility Enabled",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sofkeys_controll);
        // Fills textInfo and scondinfo through Activity_Control_ViewBinding, so it must follow
        // setContentView and come before the setTypeface calls, which would otherwise hit null
        // fields.
        ButterKnife.bind(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/love.ttf");
        textInfo.setTypeface(typeface);
        scondinfo.setTypeface(typeface);

        int nm = (int) ((Math.random() * 2D) + 1D);
        adUnitId = "ca-app-pub-0000000000000000/0000000000";
        Log.i("P",nm==1?"Sam":"Robin");

        fbRectangleAd = new com.facebook.ads.AdView(Activity_Control.this, getString(R.string.fb_rectangle_placement), AdSize.RECTANGLE_HEIGHT_250);

        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container_rectangle);
        // The rectangle ad gets no listener, so unlike the banner it has no fallback.
        adContainer.addView(fbRectangleAd);

        // Request an ad
        fbRectangleAd.loadAd();

        fbBannerAd = new com.facebook.ads.AdView(Activity_Control.this, getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
        bannerAdView = findViewById(R.id.adView);
        // Add the ad view to your activity layout
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(fbBannerAd);
        // Banner fallback: on error the Google AdView already in the layout requests an ad; on
        // success the com.facebook.ads banner takes over.
        fbBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                bannerAdView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Pins the banner container to the parent's bottom and clears its ABOVE anchor (an
                // anchor id of 0 means none), then hides and detaches the Google view so it takes
                // no space.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ABOVE, 0);
                //now remove the fallback adView from its parent
                bannerAdView.setVisibility(View.GONE);
                if (bannerAdView.getParent() != null) ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Request an ad
        fbBannerAd.loadAd();
        // Its listener creates the Google fallback only on error, so adController stays null while
        // this ad loads normally.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interestial_placement));
        interstitialAd.setAdListener(new ControlInterstitialListener());
        interstitialAd.loadAd();
        toolbar = findViewById(R.id.toolbar_controls);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow just finishes, which skips onBackPressed, so no interstitial is shown.
        toolbar.setNavigationOnClickListener(v -> finish());
        // Activity_position uses the same file name. "nav_appToggle" defaults to true, so the bar
        // counts as on until it is first turned off.
        prefs= getSharedPreferences("nav_sharePref", MODE_PRIVATE);
        editor=prefs.edit();
        serviceEnabled=prefs.getBoolean("nav_appToggle",true);
        serviceButton=findViewById(R.id.control_service_btn);
        // Checked on each creation, so the prompt reappears every time the screen opens while the
        // service is off.
        if(!isAccessibilityServiceEnabled(this, SystemController.class))
            showAccessibilityDialog();
        serviceButton.setImageResource(serviceEnabled?R.drawable.on:R.drawable.off);
        // Flips the state, swaps the icon and saves the new value. Turning off saves with apply
        // (asynchronous) and turning on saves with commit (written before returning); both leave
        // the same stored value.
        serviceButton.setOnClickListener(view->{
            if(serviceEnabled){
                serviceEnabled=false;
                serviceButton.setImageResource(R.drawable.off);
                editor.putBoolean("nav_appToggle",false);
                editor.apply();
                return;
            }
            serviceEnabled=true;
            serviceButton.setImageResource(R.drawable.on);
            editor.putBoolean("nav_appToggle",true);
            editor.commit();
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_secondary, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only the help item is handled here; other items go to the superclass.
        if (id == R.id.secondary_help) {
            showHelpDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the com.facebook.ads objects created in onCreate; the null checks cover an
        // onCreate that did not reach them.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }

        if(fbRectangleAd!=null)
            fbRectangleAd.destroy();
        super.onDestroy();
    }

    /**
     * Declared as an inner class so its onError can assign the activity's adController and read
     * adUnitId; the other callbacks do nothing.
     */
    public class ControlInterstitialListener implements InterstitialAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {

            // A new Google interstitial is made on each error, replacing any earlier one; showAd
            // uses it once it has loaded.
            adController = new com.google.android.gms.ads.InterstitialAd(Activity_Control.this);
            adController.setAdUnitId(adUnitId);
            adController.loadAd(new AdRequest.Builder().build());

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

}
