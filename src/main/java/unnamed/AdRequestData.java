/*
 * Memberless type that AdWebViewFactory's constructor takes and does not keep.
 */
package unnamed;

public class AdRequestData {
}
