/*
 * Stand-in for NotificationCompatJellybean (renamed a.h.d.f, package-private in androidx.core): the
 * real NotificationCompat.Action as bundles, for releases before API 20.
 */
package a.h.d;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import java.util.List;

public class f {

    /** Adds the action to the builder and gives back its extras. */
    public static Bundle a(Notification.Builder builder, NotificationCompat.Action action) {
        builder.addAction(action.icon, action.title, action.actionIntent);
        return action.getExtras() != null ? new Bundle(action.getExtras()) : new Bundle();
    }

    /** The action as a bundle. */
    public static Bundle a(NotificationCompat.Action action) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon", action.icon);
        bundle.putCharSequence("title", action.title);
        bundle.putParcelable("actionIntent", action.actionIntent);
        bundle.putBundle("extras", action.getExtras());
        bundle.putBoolean("showsUserInterface", action.getShowsUserInterface());
        return bundle;
    }

    /** The non-null bundles by position, or null when there are none. */
    public static SparseArray<Bundle> a(List<Bundle> bundles) {
        SparseArray<Bundle> array = null;
        for (int i = 0; i < bundles.size(); i++) {
            if (bundles.get(i) != null) {
                if (array == null) array = new SparseArray<>();
                array.put(i, bundles.get(i));
            }
        }
        return array;
    }
}
