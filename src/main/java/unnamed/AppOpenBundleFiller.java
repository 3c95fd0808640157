/*
 * Adds app-open signals to a Bundle. It writes a version marker when the ad info's y meets a
 * configured minimum, an app-switched flag when a config flag enables it, and an orientation code
 * taken from the ad options.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.internal.ads.zzbzz;

public final class AppOpenBundleFiller implements SignalBundleWriter {
    public final zzw adOptions;
    public final zzbzz adInfo;
    public final boolean fromAppOpen;

    public AppOpenBundleFiller(zzw adOptions, zzbzz adInfo, boolean fromAppOpen) {
        this.adOptions = adOptions;
        this.adInfo = adInfo;
        this.fromAppOpen = fromAppOpen;
    }

    @Override
    public final void fillBundle(Object object) {
        // The argument must be a Bundle; any other type throws ClassCastException.
        Bundle bundle = (Bundle) object;
        Config config = Config.instance;
        FlagKey key = Flags.appOpenMinVersion;
        // Both flag lookups unbox the stored value, so a null entry throws NullPointerException.
        int intValue = ((Integer) config.values.get(key)).intValue();
        // The comparison includes equality: with a minimum of 3, a y of 3 already adds the version
        // marker.
        if (adInfo.y >= intValue) {
            bundle.putString("app_open_version", "2");
        }
        FlagKey key2 = Flags.appSwitchedSignal;
        if (((Boolean) config.values.get(key2)).booleanValue()) {
            bundle.putBoolean("app_switched", this.fromAppOpen);
        }
        zzw zzw = this.adOptions;
        // Without ad options, no orientation key is written.
        if (zzw != null) {
            int i = zzw.w;
            // 1 = portrait, 2 = landscape; other values add nothing
            if (i == 1) {
                bundle.putString("avo", "p");
            } else if (i == 2) {
                bundle.putString("avo", "l");
            }
        }
    }
}
