/*
 * Memberless type; AdWebViewFactory's constructor accepts one and ignores it.
 */
package unnamed;

public class AdActivityTracker {
}
