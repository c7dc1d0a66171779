/*
 * Stand-in for NotificationCompatJellybean (renamed a.h.d.f): actions as bundles, for releases
 * before API 20.
 */
package a.h.d;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

public class f {

    /** Adds the action to the builder and gives back its extras. */
    public static Bundle a(Notification.Builder builder, d_2 action) {
        builder.addAction(action.g, action.h, action.i);
        return action.a != null ? new Bundle(action.a) : new Bundle();
    }

    /** The action as a bundle. */
    public static Bundle a(d_2 action) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon", action.g);
        bundle.putCharSequence("title", action.h);
        bundle.putParcelable("actionIntent", action.i);
        bundle.putBundle("extras", action.a);
        bundle.putBoolean("showsUserInterface", action.a());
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
