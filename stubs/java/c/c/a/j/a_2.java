/*
 * Stand-in for the colour picker's ColorPickerClickListener (renamed c.c.a.j.a_2).
 */
package c.c.a.j;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
