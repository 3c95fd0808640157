/*
 * Declares the binder interface for reading an ad response's extras, response id, adapter class
 * name, ad source id, loaded adapter info and adapter responses. Every method can throw
 * RemoteException because the call may cross a process boundary.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzu;

import java.util.List;

public interface AdResponseInfo extends IInterface {
    public abstract Bundle getResponseExtras() throws RemoteException;

    public abstract String getResponseId() throws RemoteException;

    public abstract String getAdapterClassName() throws RemoteException;

    public abstract String getAdSourceId() throws RemoteException;

    public abstract zzu getLoadedAdapterInfo() throws RemoteException;

    public abstract List getAdapterResponses() throws RemoteException;
}
