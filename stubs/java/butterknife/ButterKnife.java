/*
 * Stand-in for ButterKnife: bind(Activity) (renamed a) runs the activity's own
 * <Activity>_ViewBinding class on its content view.
 */
package butterknife;

import android.app.Activity;
import android.view.View;

public class ButterKnife {
    public static Unbinder a(Activity target) {
        View source = target.getWindow().getDecorView();
        try {
            Class<?> binding = Class.forName(target.getClass().getName() + "_ViewBinding");
            return (Unbinder) binding.getConstructor(target.getClass(), View.class).newInstance(target, source);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
        }
    }
}
