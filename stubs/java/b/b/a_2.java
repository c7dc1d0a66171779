/*
 * Stand-in for ButterKnife's Utils (renamed b.b.a_2): findRequiredViewAsType.
 */
package b.b;

import android.view.View;

public class a_2 {
    public static <T> T a(View source, int id, String who, Class<T> type) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return type.cast(view);
    }
}
