/*
 * Memberless type; AdWebViewFactory's constructor receives one without storing it.
 */
package unnamed;

public class AdManager {
}
