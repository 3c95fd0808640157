/*
 * Relays ad state to a set of observers by dispatching one DispatchAction with code 11. invoke
 * reacts only to status 1 and recordImpression only to statuses 2, 4, 5, 6 and 7, and both go
 * through notifyOnce, which the shared sent flag guards.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzs;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdStateListener extends ObservableTarget implements VoidCallback, VoidAction
{
    public final AtomicBoolean sent;
    public final AdRequestInfo state;
    
    public AdStateListener(final Set set, final AdRequestInfo state) {
        super(set);
        this.sent = new AtomicBoolean();
        this.state = state;
    }
    
    @Override
    public final void invoke() {
        if (this.state.status == 1) {
            this.notifyOnce();
        }
    }
    
    // Dispatches at most once, and only while the flag is enabled.
    public final void notifyOnce() {
        // The config flag is tested before the compare-and-set, so calls made while the flag is
        // off leave sent false. Once the swap succeeds, a null sizeConfig or a w other than 3
        // still uses up the single chance.
        if ((Boolean)ConfigHolder2.instance.flags.get(ConfigKeys2.impressionOnceFlag) && this.sent.compareAndSet(false, true)) {
            final zzs sizeConfig = this.state.sizeConfig;
            if (sizeConfig != null && sizeConfig.w == 3) {
                this.dispatchAll(new DispatchAction(11, this));
            }
        }
    }
    
    @Override
    public final void recordImpression() {
        final int b = this.state.status;
        if (b == 2 || b == 5 || b == 4 || b == 6 || b == 7) {
            this.notifyOnce();
        }
    }
}
