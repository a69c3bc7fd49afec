/*
 * A single static int any class can change; default 0.
 */
package app.ui.click;

public class LayoutConstants {
    public static int fontType;
}
