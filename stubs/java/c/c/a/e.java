/*
 * Stand-in for the colour picker's OnColorChangedListener (renamed c.c.a.e).
 */
package c.c.a;

public interface e {
    void a(int color);
}
