/*
 * Records the callback, adapter creator and request configuration it is given, each in its own
 * field. Every setter overwrites the earlier value, so only the latest is kept. The setters
 * declare RemoteException but only assign a field.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzff;

/** Holds what the ads setting manager is given. */
public class SettingManagerProxy {
    public SettingManagerCallback callback;
    public AdapterCreator adapterCreator;
    public zzff requestConfiguration;

    public void registerCallback(SettingManagerCallback callback) throws android.os.RemoteException {
        this.callback = callback;
    }

    public void registerAdapterCreator(AdapterCreator creator) throws android.os.RemoteException {
        this.adapterCreator = creator;
    }

    public void setRequestConfiguration(zzff configuration) throws android.os.RemoteException {
        this.requestConfiguration = configuration;
    }
}
