/*
 * Lets the user choose where the navigation bar starts (left or right) and how it is laid out
 * (vertical or horizontal). The choices are saved as "nav_appPosition" and "nav_appOrientation" in
 * the "nav_sharePref" preferences, where true means left and vertical and both default to true.
 * onCreate restores each pair of radio buttons from the stored values before attaching listeners,
 * and each listener writes its value when its button becomes checked. Ads work as on the control
 * screen: com.facebook.ads first, Google Mobile Ads on error, and a back press shows whichever
 * interstitial is ready.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class Activity_position extends AppCompatActivity{
    public TextView txt_select_position_set;
    public TextView txt_select_orientation_set;
    public com.facebook.ads.AdView fbBannerAd;
    public com.facebook.ads.AdView fbRectangleAd;
    public com.google.android.gms.ads.AdView bannerAdView;
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public RadioButton horizontalRadio,verticalRadio;
    public RadioButton leftRadio,rightRadio;
    public Toolbar toolbar;
    /**
     * Stored orientation; true selects the vertical radio button.
     */
    public boolean orientationVertical=true;
    /**
     * Stored position; true selects the left radio button.
     */
    public boolean positionLeft=true;
    public String adUnitId = "";
    /**
     * Null until the com.facebook.ads interstitial fails; PositionInterstitialListener then builds
     * it.
     */
    public com.google.android.gms.ads.InterstitialAd adController;
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // The ad is shown only while the process is at least started; the activity then closes as
        // usual.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            showAd();
        }
        super.onBackPressed();
    }

    /**
     * Shows the com.facebook.ads interstitial if it is loaded and still valid, else the Google one
     * if it exists and has loaded, else nothing.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sofkeys_pos);
        // Fills the two label fields through Activity_position_ViewBinding, so it must run after
        // setContentView and before they get the font.
        ButterKnife.bind(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/love.ttf");
        txt_select_position_set.setTypeface(typeface);
        txt_select_orientation_set.setTypeface(typeface);

        int nm = (int) ((Math.random() * 2D) + 1D);
        adUnitId = "ca-app-pub-0000000000000000/0000000000";
        Log.i("P",nm==1?"Sam":"Robin");

        fbRectangleAd = new com.facebook.ads.AdView(Activity_position.this, getString(R.string.fb_rectangle_placement), AdSize.RECTANGLE_HEIGHT_250);

        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container_rectangle);
        // No listener is set on the rectangle ad, so it has no fallback.
        adContainer.addView(fbRectangleAd);

        // Request an ad
        fbRectangleAd.loadAd();
        fbBannerAd = new com.facebook.ads.AdView(Activity_position.this, getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
        bannerAdView = findViewById(R.id.adView);
        // Add the ad view to your activity layout
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(fbBannerAd);
        // On error the Google AdView in the layout loads instead; on success the container moves
        // to the parent's bottom and the Google view is hidden and removed.
        fbBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                bannerAdView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // An anchor id of 0 clears the ABOVE rule, so only the bottom alignment applies.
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
        // Its error callback is what creates the Google fallback used by showAd.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interestial_placement));
        interstitialAd.setAdListener(new PositionInterstitialListener());
        interstitialAd.loadAd();
        toolbar = findViewById(R.id.toolbar_position);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Finishing from the up arrow bypasses onBackPressed, so no interstitial appears.
        toolbar.setNavigationOnClickListener(v -> finish());
        prefs=getSharedPreferences("nav_sharePref", MODE_PRIVATE);
        editor=prefs.edit();
        // A missing key counts as left.
        positionLeft=prefs.getBoolean("nav_appPosition",true);
        leftRadio=findViewById(R.id.radio_position_left);
        rightRadio=findViewById(R.id.radio_position_right);
        // A missing key counts as vertical.
        orientationVertical=prefs.getBoolean("nav_appOrientation",true);
        horizontalRadio=findViewById(R.id.radio_orientation_horizental);
        verticalRadio=findViewById(R.id.radio_orientation_vertical);
        // Checked before any listener is attached, so restoring the saved choice writes nothing
        // back.
        if(orientationVertical)
            verticalRadio.setChecked(true);
        else horizontalRadio.setChecked(true);
        verticalRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a button becoming checked writes; the false call for an unchecked button is
                // ignored.
                if(b) {
                    editor.putBoolean("nav_appOrientation",true);
                    editor.apply();
                }
            }
        });
        horizontalRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    editor.putBoolean("nav_appOrientation",false);
                    // Here commit writes synchronously, while the vertical case uses apply; both
                    // store the same key, with false meaning horizontal.
                    editor.commit();
                }
            }
        });
        if(positionLeft)
            leftRadio.setChecked(true);
        else rightRadio.setChecked(true);
        rightRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    // Storing false here means right.
                    editor.putBoolean("nav_appPosition",false);
                    editor.commit();
                }
            }
        });
        leftRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    editor.putBoolean("nav_appPosition",true);
                    editor.commit();
                }
            }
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

        // Only the help item is handled; any other item goes to the superclass.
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
    /**
     * Shows this screen's help text in the shared helper layout; unlike the control screen, it
     * uses the default dialog theme.
     */
    public void showHelpDialog(){
        LayoutInflater inflater=LayoutInflater.from(this);
        final View view=inflater.inflate(R.layout.sofkeys_helper, findViewById(R.id.root_level));
        final AlertDialog.Builder helpBuilder=new AlertDialog.Builder(this);
        helpBuilder.setView(view);
        TextView info=view.findViewById(R.id.dialog_Title);
        TextView tip=view.findViewById(R.id.dialog_Tips);
        info.setText("Position");
        tip.setText("You can select initial placement location on screen for navigation bar.");
        helpBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        helpBuilder.show();
    }

    @Override
    public void onDestroy() {
        // The null checks cover an onCreate that ended before creating these ads.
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
     * Only onError acts: it builds and loads the Google interstitial with adUnitId, and as an
     * inner class it writes the activity's adController directly.
     */
    public class PositionInterstitialListener implements InterstitialAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {

            // Each error makes a new instance, replacing any earlier one.
            adController = new com.google.android.gms.ads.InterstitialAd(Activity_position.this);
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
