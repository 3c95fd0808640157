package unnamed;

import android.os.IBinder;

/** The telemetry service's binder and interface name. */
public class TelemetryServiceProxy {
    public String descriptor = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    public IBinder remote;
}
