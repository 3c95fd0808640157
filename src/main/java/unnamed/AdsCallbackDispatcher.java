/*
 * Passes the stored error parcel to the object given to dispatch: mode 0 calls onError on an
 * AdEventListener, and any other mode calls onFailure on an AdStatusListener.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class AdsCallbackDispatcher implements PairCallback {
    public final zze parcel;
    public final int mode;

    public AdsCallbackDispatcher(int mode, zze errorParcel) {
        this.mode = mode;
        this.parcel = errorParcel;
    }

    @Override
    public final void dispatch(Object object) {
        // An object of the wrong listener type fails with ClassCastException.
        switch (mode) {
            case 0:
                ((AdEventListener)object).onError(parcel);
                break;
            default:
                ((AdStatusListener)object).onFailure(parcel);
                break;
        }
    }
}
