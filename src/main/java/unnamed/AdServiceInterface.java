/*
 * Declares a binder interface that takes a zzs ad size and answers, over a remote call, whether an
 * ad is loaded.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzs;

public interface AdServiceInterface extends IInterface {

    void setAdSize(zzs adSize);

    boolean isAdLoaded() throws RemoteException;

}
