/*
 * Stand-in for androidx.core's RemoteInput (renamed a.h.d.g): a type only, Sofkeys_Flash never
 * fills one.
 */
package a.h.d;

public class g {
}
