/*
 * Carries a token, a name and a value, and passes them to the target given to dispatch, as the
 * kind field picks. Kind 0 calls a LocalHandler directly. Any other kind writes the three values
 * into a Parcel and sends it through RemoteService.transact with code 2.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelableDispatcher implements EventCallback, PairCallback {
    public final ParcelableData token;
    public final String name;
    public final String value;
    public final int kind;

    public ParcelableDispatcher(ParcelableData token, String name, String value, int kind) {
        this.kind = kind;
        this.token = token;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void dispatch(Object updater) {
        final int i = this.kind;
        final String str = this.name;
        final ParcelableData token = this.token;
        final String value = this.value;
        switch (i) {
            case 0:
                ((LocalHandler) updater).onEvent(token, str, value);
                return;
            default:
                final RemoteService service = (RemoteService) updater;
                // The receiving side must read in the same order: first the token, then the name,
                // then the value.
                final Parcel obtain = service.obtainData();
                ParcelHelper.writeParcelable(obtain, token);
                obtain.writeString(str);
                obtain.writeString(value);
                service.transact(obtain, 2);
                return;
        }
    }
}
