/*
 * Switches the camera flash on and off with the android.hardware.Camera API, driven by a "checker"
 * string extra on each start command. An ON request opens the camera once, sets torch flash mode
 * and keeps it in the camera field; setTorchState then starts the preview, while an OFF request
 * stops and releases the camera. The outcome goes out as a local broadcast with the same action
 * Sofkeys_lol sends. A missing flash or a failed camera open posts a fixed error notification
 * instead, and onDestroy releases any camera still held.
 */
package com.AlmeTia.SoftKeys.back.home;

import a.h.d.e;
import a.h.d.f;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class Sofkeys_Flash extends Service {

    /**
     * Opened on the first ON request and kept across later ON requests; null whenever no camera is
     * held, as after an OFF request, a failed open or onDestroy.
     */
    public Camera camera;
    /**
     * Cached result of the flash feature check; while it is false, setTorchState posts the error
     * notification for every request.
     */
    public boolean hasFlash = false;

    /**
     * Returning null means the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Read here so an OFF request, which does not re-read the feature, still has a value for
        // setTorchState.
        this.hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean toggle_flash_state = false;
        // Expects a "checker" string extra. Any value other than the TURN_ON string means off, as
        // does the null intent of a sticky restart. A missing extras bundle throws here.
        String state = intent == null ? null : (String) intent.getExtras().get("checker");
        if ("com.inso.backNavigation.TURN_ON".equals(state)) {
            toggle_flash_state = true;
            // Flash support is read in onCreate and again on every ON request, and cached for
            // setTorchState.
            this.hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            if (this.hasFlash) {
                // A second ON while the camera is held skips the open and only restarts the
                // preview in setTorchState.
                if (this.camera == null) {
                    try {
                        // Camera.open returns null on a device with no back-facing camera;
                        // getParameters then throws and the catch below handles it.
                        this.camera = Camera.open();
                        Camera.Parameters params = this.camera.getParameters();
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        this.camera.setParameters(params);
                    } catch (Exception e) {
                        // A failure after open releases the camera, so the next ON opens it again.
                        // Either way camera is null and the user gets the notification.
                        if (this.camera != null) {
                            this.camera.release();
                            this.camera = null;
                        }
                        postErrorNotification();
                    }
                }
            } else {
                postErrorNotification();
            }
        }
        // Runs for every request, so an OFF request with no camera held still broadcasts the OFF
        // state.
        setTorchState(toggle_flash_state);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the notification by hand on the platform Notification.Builder, taking most fields
     * from a freshly created Notification, and posts it. Title and text are fixed, and the content
     * intent is null, so tapping it opens nothing.
     */
    public final void postErrorNotification() {
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
        ArrayList<NotificationCompat.Action> invisibleActions = new ArrayList<>();
        // A new Notification has zero flags, no views, no sound and no lights, so most builder
        // calls below pass those defaults through. For example, flags 0 masked with
        // FLAG_ONGOING_EVENT is 0, so setOngoing gets false, and likewise for auto-cancel and
        // only-alert-once.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList<String> people = new ArrayList<>();
        notification.icon = R.drawable.nic_toggleflash;
        CharSequence title = e.a("Cannot access flashlight");
        CharSequence text = e.a("Camera application may be running in a background application.");
        List<Bundle> actionExtrasList = new ArrayList<>();
        Bundle extras = new Bundle();
        Notification.Builder builder;
        // From API 26 the builder takes a channel id; null is passed here.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(this, (String) null);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(null)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false);
        // Before API 21 the sound goes with a stream type; from 21 it is set below with audio
        // attributes instead. Both carry the null sound of the new Notification.
        if (Build.VERSION.SDK_INT < 21) {
            builder.setSound(notification.sound, notification.audioStreamType);
        }
        builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT);
        for (NotificationCompat.Action action : actions) {
            if (Build.VERSION.SDK_INT >= 20) {
                int actionIcon = action.icon;
                CharSequence actionTitle = action.title;
                PendingIntent actionIntent = action.actionIntent;
                Notification.Action.Builder actionBuilder = new Notification.Action.Builder(actionIcon, actionTitle, actionIntent);
                androidx.core.app.RemoteInput[] remoteInputs = action.getRemoteInputs();
                if (remoteInputs != null) {
                    RemoteInput[] inputs = new RemoteInput[remoteInputs.length];
                    if (remoteInputs.length > 0) {
                        throw null;
                    }
                    for (RemoteInput input : inputs) {
                        actionBuilder.addRemoteInput(input);
                    }
                }
                Bundle sourceExtras = action.getExtras();
                Bundle actionExtras;
                if (sourceExtras != null) {
                    actionExtras = new Bundle(sourceExtras);
                } else {
                    actionExtras = new Bundle();
                }
                actionExtras.putBoolean("android.support.allowGeneratedReplies", action.getAllowGeneratedReplies());
                if (Build.VERSION.SDK_INT >= 24) {
                    actionBuilder.setAllowGeneratedReplies(action.getAllowGeneratedReplies());
                }
                actionExtras.putInt("android.support.action.semanticAction", action.getSemanticAction());
                if (Build.VERSION.SDK_INT >= 28) {
                    actionBuilder.setSemanticAction(action.getSemanticAction());
                }
                actionExtras.putBoolean("android.support.action.showsUserInterface", action.getShowsUserInterface());
                actionBuilder.addExtras(actionExtras);
                builder.addAction(actionBuilder.build());
                continue;
            }
            actionExtrasList.add(f.a(builder, action));
        }
        // From API 19 the timestamp taken from when is shown on the notification.
        if (Build.VERSION.SDK_INT >= 19) {
            builder.setShowWhen(true);
            if (Build.VERSION.SDK_INT < 21 && !people.isEmpty()) {
                extras.putStringArray("android.people", people.toArray(new String[people.size()]));
            }
        }
        if (Build.VERSION.SDK_INT >= 20) {
            builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        }
        Bundle carExtras;
        // From API 21 the category, accent colour and lock-screen visibility are set;
        // VISIBILITY_PRIVATE hides the content on a secure lock screen.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setCategory(null).setColor(Notification.COLOR_DEFAULT).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null)
                    .setSound(notification.sound, notification.audioAttributes);
            for (String person : people) {
                builder.addPerson(person);
            }
            if (invisibleActions.size() > 0) {
                carExtras = new Bundle();
                Bundle carExtensions = carExtras.getBundle("android.car.EXTENSIONS");
                if (carExtensions == null) {
                    carExtensions = new Bundle();
                }
                Bundle invisibleActionsBundle = new Bundle();
                for (int index = 0; index < invisibleActions.size(); index++) {
                    invisibleActionsBundle.putBundle(Integer.toString(index), f.a(invisibleActions.get(index)));
                }
                carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
                if (carExtras == null) {
                    carExtras = new Bundle();
                }
                carExtras.putBundle("android.car.EXTENSIONS", carExtensions);
                extras.putBundle("android.car.EXTENSIONS", carExtensions);
            } else {
                carExtras = null;
            }
        } else {
            carExtras = null;
        }
        // From API 24 the extras come from carExtras, not from the extras bundle that the paths
        // below API 24 attach.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
        }
        // From API 26 no badge icon, shortcut or timeout is set, and group alerts go to every
        // member.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setShortcutId(null).setTimeoutAfter(0L).setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            if (!TextUtils.isEmpty(null)) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        // The labelled block picks how the notification is built per API level: from 26 a plain
        // build, on 24 and 25 a build after the extras set above, on 20 to 23 the extras bundle is
        // attached first, and on 19 the per-action extras are added under
        // "android.support.actionExtras" before building.
        int sdkInt = Build.VERSION.SDK_INT;
        Notification built;
        buildNotification: {
            if (sdkInt < 26) {
                if (sdkInt >= 24) {
                    built = builder.build();
                    if (0 == 0) {
                        break buildNotification;
                    }
                    if (built.getGroup() != null && (built.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && 0 == 2) {
                        built.sound = null;
                        built.vibrate = null;
                        built.defaults &= ~Notification.DEFAULT_SOUND;
                        built.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                    if (built.getGroup() == null || (built.flags & Notification.FLAG_GROUP_SUMMARY) != 0 || 0 != 1) {
                        break buildNotification;
                    }
                } else if (sdkInt >= 21) {
                    builder.setExtras(extras);
                    built = builder.build();
                    if (0 != 0) {
                        built.headsUpContentView = null;
                    }
                    if (0 == 0) {
                        break buildNotification;
                    }
                    if (built.getGroup() != null && (built.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && 0 == 2) {
                        built.sound = null;
                        built.vibrate = null;
                        built.defaults &= ~Notification.DEFAULT_SOUND;
                        built.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                    if (built.getGroup() == null || (built.flags & Notification.FLAG_GROUP_SUMMARY) != 0 || 0 != 1) {
                        break buildNotification;
                    }
                } else {
                    if (sdkInt < 20) {
                        if (sdkInt >= 19) {
                            SparseArray<Bundle> actionExtrasMap = f.a(actionExtrasList);
                            if (actionExtrasMap != null) {
                                extras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
                            }
                            builder.setExtras(extras);
                            built = builder.build();
                            break buildNotification;
                        }
                        // Below API 19 the notification is built first, then only the keys its
                        // extras lack are copied in, so a key present in both keeps the built
                        // value.
                        built = builder.build();
                        Bundle notificationExtras = NotificationCompat.getExtras(built);
                        Bundle missingExtras = new Bundle(extras);
                        for (String key : extras.keySet()) {
                            if (notificationExtras.containsKey(key)) {
                                missingExtras.remove(key);
                            }
                        }
                        notificationExtras.putAll(missingExtras);
                        SparseArray<Bundle> actionExtrasMap = f.a(actionExtrasList);
                        if (actionExtrasMap != null) {
                            NotificationCompat.getExtras(built).putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
                        }
                        break buildNotification;
                    }
                    builder.setExtras(extras);
                    built = builder.build();
                    if (0 == 0) {
                        break buildNotification;
                    }
                    if (built.getGroup() != null && (built.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && 0 == 2) {
                        built.sound = null;
                        built.vibrate = null;
                        built.defaults &= ~Notification.DEFAULT_SOUND;
                        built.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                    if (built.getGroup() == null || (built.flags & Notification.FLAG_GROUP_SUMMARY) != 0 || 0 != 1) {
                        break buildNotification;
                    }
                }
                built.sound = null;
                built.vibrate = null;
                built.defaults &= ~Notification.DEFAULT_SOUND;
                built.defaults &= ~Notification.DEFAULT_VIBRATE;
            } else {
                built = builder.build();
            }
        }
        // The fixed id 1234 makes each error replace the previous notification instead of adding
        // another.
        notificationManager.notify(1234, built);
    }

    /**
     * With no flash, every call posts the error notification; on an ON request onStartCommand has
     * already posted it, and the shared id leaves a single notification showing.
     */
    public final void setTorchState(boolean state) {
        if (!this.hasFlash) {
            postErrorNotification();
        } else if (state) {
            try {
                // camera can be null if opening failed. Any exception broadcasts the OFF state.
                this.camera.startPreview();
                broadcastCameraState(true);
            } catch (Exception e) {
                broadcastCameraState(false);
            }
        } else {
            // Releasing lets other apps open the camera; OFF is broadcast even when nothing was
            // held.
            if (this.camera != null) {
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
            broadcastCameraState(false);
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process registered for the
     * action get it. The extra is inverted: 0 means on and 1 means off, so isOn true sends 0.
     * Sofkeys_lol sends the same action with the same encoding.
     */
    public final void broadcastCameraState(boolean isOn) {
        Intent flashCheckerIntent = new Intent("com.in_so.event.cameraphone.detector");
        flashCheckerIntent.putExtra("call_camera", isOn ? 0 : 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(flashCheckerIntent);
    }

    /**
     * Releases any held camera; no state broadcast is sent from here.
     */
    public void onDestroy() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
        super.onDestroy();
    }
}
