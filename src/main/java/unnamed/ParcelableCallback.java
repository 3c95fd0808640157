/*
 * Delivers a SourceItem and two strings to a target chosen by kind: kind 0 calls dispatch on a
 * ResultListener directly, and any other kind marshals the same data into a Parcel and sends it
 * through a RemoteServiceProxy.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelableCallback implements Callback4, PairCallback {
    public final int kind;
    public final SourceItem payload;
    public final String firstName;
    public final String secondName;

    public ParcelableCallback(SourceItem payload, String firstName, String secondName, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.firstName = firstName;
        this.secondName = secondName;
    }

    @Override
    public void deliver(Object target) {
        switch (this.kind) {
            case 0:
                ((ResultListener) target).dispatch(this.payload, this.firstName,
                        this.secondName);
                return;
            default:
                BinderProxyBase proxy = (RemoteServiceProxy) target;
                SourceItemImpl arg = (SourceItemImpl) this.payload;
                SourceEntry entry =
                        new SourceEntry(arg.key, arg.value);
                // The entry is written before the two strings, and the receiver must read them in
                // that same order because a Parcel carries no field names; the parcel is sent with
                // transaction code 2.
                Parcel data = proxy.createParcel();
                ParcelUtil.writeEntry(data, entry);
                data.writeString(this.firstName);
                data.writeString(this.secondName);
                proxy.transact(data, 2);
        }
    }
}
