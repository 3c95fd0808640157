/*
 * Client-side Binder proxy for the ad inspector closed listener. onAdInspectorClosed writes the
 * error into a fresh data parcel and passes it to transactOneway with transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AdInspectorClosedListenerProxy extends BinderProxyBase implements AdInspectorClosedListener {
    public AdInspectorClosedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener", 0);
    }

    @Override
    public final void onAdInspectorClosed(zze error) {
        Parcel parcel = this.obtainData();
        ParcelUtil.writeParcelable(parcel, error);
        this.transactOneway(parcel, 1);
    }
}
