/*
 * Memberless type; AdWebViewFactory's constructor accepts one and discards it.
 */
package unnamed;

public class AdWebViewConfig {
}
