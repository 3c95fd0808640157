/*
 * Memberless type, accepted and then discarded by AdWebViewFactory's constructor.
 */
package unnamed;

public class AdEventReporter {
}
