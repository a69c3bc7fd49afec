/*
 * One mutable static int, shared process-wide and starting at 0.
 */
package app.ui.click;

public class AnimationConstants {
    public static int transitionStyle;
}
