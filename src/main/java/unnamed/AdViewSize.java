/*
 * Memberless type that AdWebViewFactory stores in its viewSize field.
 */
package unnamed;

public class AdViewSize {
}
