/*
 * Robolectric checks of app launch. Building Splash is expected to throw a NullPointerException
 * during setup and to start no activity. Opening MainActivity_UI must give its text views one
 * shared typeface that is not the platform default.
 */
package com.AlmeTia.SoftKeys.back.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch (Splash's package check) and the Application's start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashStopsAtItsPackageCheckAndOpensNothing() {
        // setup() runs the whole create-to-resume lifecycle, so the throw can come from any of
        // those steps; the next line then proves no startActivity call was made before it.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(Splash.class).setup());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mainScreenTextsGetTheDefaultFont() {
        MainActivity_UI main = Robolectric.buildActivity(MainActivity_UI.class).setup().get();
        Typeface font = ((TextView) main.findViewById(R.id.txt_homebutton_action)).getTypeface();
        assertNotNull(font);
        assertNotEquals(Typeface.DEFAULT, font);
        // assertSame, not assertEquals: the home action text and the app picker text must hold the
        // very same Typeface object, so the font is loaded once and reused.
        assertSame(font, ((TextView) main.findViewById(R.id.long_homeselectapp)).getTypeface());
    }
}
