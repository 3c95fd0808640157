/*
 * Holds two public int constants for the browser actions context menu's maximum width and minimum
 * padding, assigned once in a static initializer.
 */
package unnamed;

public abstract class BrowserActionsDimens {
    public final static int browser_actions_context_menu_max_width;
    public final static int browser_actions_context_menu_min_padding;

    static {
        browser_actions_context_menu_max_width = 2131165259;
        browser_actions_context_menu_min_padding = 2131165260;
    }
}
