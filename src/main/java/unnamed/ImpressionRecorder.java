/*
 * Sends an onSdkImpression event with an empty ArrayMapAdapter to the ad's tracker, but only when
 * the ad has content and the policy reports active.
 */
package unnamed;

public final class ImpressionRecorder implements VoidCallback
{
    public final AdView2 adUnit;
    public final SettingsAccessor policy;
    
    public ImpressionRecorder(final AdView2 adUnit, final SettingsAccessorImpl policy) {
        this.adUnit = adUnit;
        this.policy = policy;
    }
    
    @Override
    public final void recordImpression() {
        final AdView2 adUnit = this.adUnit;
        if (adUnit.getContent() == null) {
            return;
        }
        // Prefer the primary tracker, fall back to the secondary one.
        Tracker m = adUnit.getPrimaryTracker();
        // The secondary tracker is used only when the primary one is null. If both are null, no
        // event is sent.
        if (m == null) {
            final Tracker n = adUnit.getSecondaryTracker();
            m = null;
            if (n != null) {
                m = n;
            }
        }
        if (this.policy.isActive() && m != null) {
            m.notifyEvent("onSdkImpression", new ArrayMapAdapter());
        }
    }
}
