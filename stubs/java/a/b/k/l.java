/*
 * Stand-in for appcompat's AppCompatActivity (renamed a.b.k.l): a plain framework Activity whose
 * toolbar becomes the window's action bar.
 */
package a.b.k;

import android.app.Activity;
import android.widget.Toolbar;

public class l extends Activity {

    /** setSupportActionBar: the toolbar becomes this window's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar. */
    public a_2 t() {
        return new a_2(getActionBar());
    }

    /** The action bar as the activities use it. */
    public static class a_2 {
        public final android.app.ActionBar bar;

        public a_2(android.app.ActionBar bar) {
            this.bar = bar;
        }

        /** setDisplayHomeAsUpEnabled: shows the Up arrow. */
        public void c(boolean showUp) {
            bar.setDisplayHomeAsUpEnabled(showUp);
        }
    }
}
