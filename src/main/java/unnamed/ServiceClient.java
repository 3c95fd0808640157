/*
 * Binds to a remote service named by a fixed interface descriptor and start action. It converts
 * the service's binder into a GassServiceStub and reports the API version given at construction.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ServiceClient
        extends ServiceClientBase2
{
    public final int apiVersion;

    @Override
    public final int getApiVersion() {
        return apiVersion;
    }

    @Override
    public final IInterface asInterface(IBinder paramIBinder) {
        // A null binder yields null rather than a stub.
        if (paramIBinder == null) {
            return null;
        }
        // queryLocalInterface returns an implementation only when the service runs in the same
        // process; otherwise a new stub wraps the binder for cross-process calls.
        IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
        if ((localIInterface instanceof GassServiceStub)) {
            return (GassServiceStub) localIInterface;
        }
        return new GassServiceStub(paramIBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.gass.internal.IGassService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.gass.START";
    }

    public ServiceClient(Context paramContext, Looper paramLooper, ConnectionCallbacks paramConnectionCallbacks, ConnectionFailedListener paramBaseConnectionFailedListener, int paramInt) {
        super(paramContext, paramLooper, 116, paramConnectionCallbacks, paramBaseConnectionFailedListener);
        apiVersion = paramInt;
    }
}
