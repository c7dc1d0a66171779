/*
 * Shows the two grants the app needs, the overlay permission and SystemController as an enabled
 * accessibility service, as checkboxes, and sends the user to the matching system settings screen
 * when a row is tapped. The flags accessibilityEnabled and overlayGranted hold the state: onCreate
 * reads them, the row listeners use them to decide whether to open settings, and onActivityResult
 * re-reads them when a settings screen returns. It then refreshes the checkboxes and opens
 * MainActivity_UI once both are true. The skip link opens a dialog that can open MainActivity_UI
 * without either grant.
 */
package com.AlmeTia.SoftKeys.back.home;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PermisionScreen extends AppCompatActivity {

    /**
     * Cached grant state, read only in onCreate and onActivityResult, so a grant changed outside
     * the settings screens started here shows up only after the next result.
     */
    public boolean accessibilityEnabled, overlayGranted;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public CheckBox overlayCheckBox, settingsCheckBox, storageCheckBox;
    /**
     * Holds only the camera permission; onRequestPermissionsResult checks these entries for
     * request code 1000.
     */
    public String[] permissions = {Manifest.permission.CAMERA};

    public TextView aboveText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sofkeys_permissions);
        // ButterKnife finds PermisionScreen_ViewBinding by name and assigns aboveText there, so
        // binding must come before the typeface is set on it.
        ButterKnife.bind(this);
        // createFromAsset throws when the asset cannot be loaded, so the font must ship under
        // assets/fonts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/love.ttf");
        aboveText.setTypeface(typeface);
        accessibilityEnabled = isAccessibilityServiceEnabled(this, SystemController.class);
        // Before API 23 the overlay permission is granted at install, so it counts as granted; the
        // short-circuit keeps canDrawOverlays, added in API 23, from running on older releases.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
            overlayGranted = true;
        } else {
            overlayGranted = false;
        }
        LinearLayout checkOverlayLayout = findViewById(R.id.lay_checkoverlay);
        LinearLayout changeSettingLayout = findViewById(R.id.lay_changesetting);
        LinearLayout notificationLayout = findViewById(R.id.lay_notification);
        LinearLayout storageLayout = findViewById(R.id.lay_storage);
        TextView tx_skip = findViewById(R.id.tx_skip);
        tx_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkipDialog();
            }
        });

        // The editor is kept as a field and reused by resetAppToggle for every write.
        prefs = getSharedPreferences("nav_sharePref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        overlayCheckBox = findViewById(R.id.per_checkoverlay);
        settingsCheckBox = findViewById(R.id.per_changesetting);
        CheckBox notificationCheckBox = findViewById(R.id.per_notification);
        storageCheckBox = findViewById(R.id.per_storage);
        TextView overlayText = findViewById(R.id.tx_overlay);
        TextView settingsText = findViewById(R.id.tx_settings);
        TextView notificationText = findViewById(R.id.tx_notification);
        TextView storageText = findViewById(R.id.tx_storage);
        // Must follow the checkbox lookups and flag reads above; called earlier, the checkbox
        // fields would still be null.
        updateCheckBoxes();

        checkOverlayLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!overlayGranted) {
                    // Request code 1 routes the return to the case in onActivityResult that also
                    // rewrites the app toggle.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(PermisionScreen.this, "Permission is already granted", Toast.LENGTH_SHORT).show();
                }
            }
        });

        changeSettingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!accessibilityEnabled) {
                    // Request code 3 routes to the case that refreshes state without rewriting the
                    // app toggle.
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivityForResult(intent, 3);
                } else {
                    Toast.makeText(PermisionScreen.this, "Permission is already granted", Toast.LENGTH_SHORT).show();
                }
            }
        });

        storageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        storageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        notificationLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }

        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            List<String> remainingPermissions = new ArrayList();
            for (String permission : this.permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    remainingPermissions.add(permission);
                }
            }
        }
    }


    /**
     * The secure setting is a colon-separated list of flattened component names, and each entry is
     * unflattened and compared with the name built from the context's package and the given class.
     * For example, with package a.b and class a.b.Svc, the setting "x.y/.Other:a.b/.Svc" splits
     * into two entries; the second unflattens to a.b/a.b.Svc, which equals the expected name, so
     * the result is true. Entries that cannot be parsed give null and are skipped, and a null
     * setting means no service is enabled.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> service) {
        ComponentName expectedComponentName = new ComponentName(context, service);
        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServicesSetting == null) {
            return false;
        }
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);
        while (colonSplitter.hasNext()) {
            ComponentName enabledService = ComponentName.unflattenFromString(colonSplitter.next());
            if (enabledService != null && enabledService.equals(expectedComponentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors the two flags onto their checkboxes; storageCheckBox is left as it is.
     */
    public void updateCheckBoxes() {

        if (!accessibilityEnabled) {
            this.settingsCheckBox.setChecked(false);
        } else {
            this.settingsCheckBox.setChecked(true);
        }
        if (!overlayGranted) {
            this.overlayCheckBox.setChecked(false);
        } else {
            this.overlayCheckBox.setChecked(true);
        }
}


    /**
     * Does no state refresh, so the checkboxes only change through onActivityResult.
     */
    public void onResume() {
        super.onResume();
    }

    // Writes the flag off and back on again when it is set.
    public void resetAppToggle() {
        // The default of true means a missing key is also written false then true, leaving it
        // stored as true. Each commit writes synchronously and notifies any change listener on
        // this preferences file, so listeners see the value go false and then true.
        if (prefs.getBoolean("nav_appToggle", true)) {
            editor.putBoolean("nav_appToggle", false);
            editor.commit();
            editor.putBoolean("nav_appToggle", true);
            editor.commit();
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both known codes re-read both grants, since either can change while the user is in
        // settings; any other code returns before the checkbox refresh and navigation.
        switch (requestCode) {
            case 1:
                // Below API 23 the flag is left as onCreate set it, which is true there.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(this)) {
                        this.overlayGranted = true;

                    } else {
                        this.overlayGranted = false;
                    }
                }
                if (isAccessibilityServiceEnabled(this, SystemController.class))
                    this.accessibilityEnabled = true;
                else
                    this.accessibilityEnabled = false;
                // Only the overlay path rewrites the toggle here; if both grants hold,
                // openMainIfGranted rewrites it once more.
                resetAppToggle();
                break;

            case 3:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(this)) {
                        this.overlayGranted = true;

                    } else {
                        this.overlayGranted = false;
                    }
                }
                if (isAccessibilityServiceEnabled(this, SystemController.class))
                    this.accessibilityEnabled = true;
                else
                    this.accessibilityEnabled = false;
                break;

            default:
                return;
        }
        updateCheckBoxes();
        openMainIfGranted();
    }

    public void openMainIfGranted() {
        // The toggle is rewritten before the start, and this activity is not finished, so it stays
        // on the back stack beneath MainActivity_UI.
        if (this.accessibilityEnabled && this.overlayGranted) {
            this.resetAppToggle();
            Intent in = new Intent(this, MainActivity_UI.class);
            this.startActivity(in);
        }
    }
    /**
     * Confirmation shown from the skip link. Yes opens MainActivity_UI; either button then
     * dismisses the dialog.
     */
    public void showSkipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions");
        builder.setMessage("Some of the features will not work. Are you sure you want to skip granting Permissions?");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PermisionScreen.this,
                                MainActivity_UI.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }




    }
