/*
 * Memberless type; AdWebViewFactory's constructor ignores the one it is given.
 */
package unnamed;

public class AdResponseData {
}
