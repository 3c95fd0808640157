/*
 * Memberless type; AdWebViewFactory's constructor takes one and drops it.
 */
package unnamed;

public class AdClientInfo {
}
