/*
 * Stand-in for ButterKnife's Unbinder: the type the generated *_ViewBinding classes implement.
 * Nothing in the app unbinds.
 */
package butterknife;

public interface Unbinder {
}
