/*
 * Launch screen that starts AppCenter analytics and crash reporting, then continues only when the
 * value checked below equals the package name. It then starts the ad SDKs and, outside the ads
 * process, reads the same two grants as PermisionScreen into accessibilityEnabled and
 * overlayGranted. After 2500 ms a posted Runnable reads those flags and opens MainActivity_UI when
 * both hold, otherwise PermisionScreen, then finishes itself.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import d.a.c.a.f;

public class Splash extends AppCompatActivity {
    public boolean accessibilityEnabled = false;
    public boolean overlayGranted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        AppCenter.start(getApplication(), "YOUR_APP_CENTER_SECRET", Analytics.class, Crashes.class);
        // Stops unless the decrypted value matches this package name
        f stringEncryptor = new f();
        stringEncryptor.d_4.a("PBEWithMD5AndDES");
        stringEncryptor.d_4.b("YOUR_ENCRYPTION_PASSWORD");
        String packageName = stringEncryptor.a("/Vym1pShOPuxrQvE/WCFtagMSx0Nw3kCSztxH1i2247cKzBLzcvbU1jlbAakrMUZ");
        if (packageName.equals(getPackageName())) {
            AudienceNetworkAds.initialize(this);
            // In the ads process the rest is skipped, so no navigation is posted there.
            if (!AudienceNetworkAds.isInAdsProcess(this)) {
                String appId = this.getResources().getString(R.string.app_id_admob);
                MobileAds.initialize(this, appId);
                // Inlines the check of PermisionScreen.isAccessibilityServiceEnabled; the literal
                // is the key of Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, and a null value
                // leaves enabled false.
                String string = Settings.Secure.getString(getContentResolver(), "enabled_accessibility_services");
                boolean enabled = false;
                if (string != null) {
                    TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
                    simpleStringSplitter.setString(string);
                    while (true) {
                        if (simpleStringSplitter.hasNext()) {
                            ComponentName componentNameFromString = ComponentName.unflattenFromString(simpleStringSplitter.next());
                            if (componentNameFromString != null && componentNameFromString.equals(new ComponentName(this, SystemController.class))) {
                                enabled = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                if (!enabled) {
                    this.accessibilityEnabled = false;

                }

                else this.accessibilityEnabled = true;
                // As in PermisionScreen, API levels below 23 count the overlay permission as
                // granted.
                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
                    overlayGranted = true;
                } else {
                    overlayGranted = false;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The Handler uses this thread's looper, the main one in onCreate, so the Runnable
                // runs on the UI thread after the delay, when both flags are already set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent;
                        if (Splash.this.accessibilityEnabled && Splash.this.overlayGranted) {
                            intent = new Intent(Splash.this, MainActivity_UI.class);
                        } else {
                            // NEW_TASK with CLEAR_TASK starts PermisionScreen as the root of a
                            // cleared task, so nothing from the earlier task lies below it; the
                            // main path needs no flags because the splash finishes either way.
                            intent = new Intent(Splash.this, PermisionScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        Splash.this.startActivity(intent);
                        Splash.this.finish();
                        // Called right after finish so the custom animations replace the default
                        // exit transition.
                        Splash.this.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                    }
                }, 2500);
            }
        } else {
            throw null;
        }
    }


}
