/*
 * Binds to one of two remote services, chosen by mode: mode 0 targets the ads request service and
 * mode 1 targets the measurement service. The mode sets the context, the numeric id (8 or 93)
 * passed to the base, the interface descriptor, the start action and the minimum APK version.
 * createServiceInterface turns the binder it gets back into a local interface or a proxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class DualServiceClient extends ServiceClientBase {
    public final int mode;

    public DualServiceClient(Context context,
                             Looper looper,
                             L7 connectionCallbacks,
                             ConnectionFailedListener connectionFailedListener,
                             int mode) {
        // Any mode other than 1 uses the application context when it is non-null; mode 1 keeps the
        // caller's context.
        super(
                mode != 1
                    ? (context.getApplicationContext() != null
                        ? context.getApplicationContext()
                        : context)
                    : context,
                looper,
                mode != 1 ? 8 : 93,
                connectionCallbacks,
                connectionFailedListener);
        this.mode = mode;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder)
    {
        switch (mode) {
            case 0:
                // A null binder yields null instead of a proxy.
                if (binder == null)
                    return null;
                // queryLocalInterface returns the in-process implementation when there is one;
                // otherwise the binder is wrapped in a proxy for cross-process calls.
                IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdsService");
                return (iInterface instanceof AdsServiceInterface)
                        ? (AdsServiceInterface)iInterface
                        : new AdsServiceProxy(binder);
            default:
                if (binder == null)
                    return null;
                iInterface = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                return (iInterface instanceof MeasurementServiceInterface)
                        ? (MeasurementServiceInterface)iInterface
                        : new MeasurementServiceProxy(binder);
        }
    }

    @Override
    public final String getServiceDescriptor()
    {
        switch (mode) {
            case 0:
                // This must match the descriptor queried in createServiceInterface for the same
                // mode.
                return "com.google.android.gms.ads.internal.request.IAdsService";
            default:
                return "com.google.android.gms.measurement.internal.IMeasurementService";
        }
    }

    @Override
    public final String getStartServiceAction()
    {
        switch (mode) {
            case 0:
                return "com.google.android.gms.ads.service.ADS";
            default:
                return "com.google.android.gms.measurement.START";
        }
    }

    @Override
    public final int getMinApkVersion() {
        switch (mode) {
            case 1:
                // Mode 1 requires at least this version code; every other mode uses
                // DefaultConfig.VERSION_CODE.
                return 12451000;
            default:
                return DefaultConfig.VERSION_CODE;
        }
    }
}
