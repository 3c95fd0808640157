/*
 * Turns an incoming binder call into the result of an app set ID request: it checks the interface
 * token, accepts only transaction code 1, reads a status and an optional ID parcel, and completes
 * the callback's holder. A status code of zero or less passes an AppSetIdInfo, or null when no ID
 * parcel was sent, to holder.onSuccess. A positive code sets a StatusException on the holder's
 * task. onTransact only forwards to handleTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;

public abstract class AppSetIdCallbackStub extends Binder implements IInterface {
    public AppSetIdCallbackStub() {
        // Registers this object under the descriptor that enforceInterface checks incoming calls
        // against.
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2)
            throws RemoteException {
        return handleTransaction(i, parcel, parcel2, i2);
    }

    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2)
            throws RemoteException {
        // Codes above the user range are handled by Binder itself
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // Only code 1 is handled; returning false for any other code reports the transaction as
        // unknown.
        if (i != 1) {
            return false;
        }
        Parcelable.Creator<Status> creator = Status.CREATOR;
        int i3 = AppSetConstants.version;
        // Each parcelable is preceded by an int flag where 0 means null, so the status must be
        // read before the ID parcel, in the sender's order.
        Status status = (Status) (parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel));
        Parcelable.Creator<zzc> creator2 = zzc.CREATOR;
        zzc idParcel = (zzc) (parcel.readInt() == 0 ? null : (Parcelable) creator2.createFromParcel(parcel));
        // Subclasses must be AppSetIdResultCallback or this cast throws ClassCastException.
        AppSetIdResultCallback callback = (AppSetIdResultCallback) this;
        AppSetIdInfo appSetIdInfo = idParcel != null ? new AppSetIdInfo(idParcel.w, idParcel.x) : null;
        int i4 = status.x;
        CallbackHolder holder = callback.holder;
        if (i4 <= 0) {
            holder.onSuccess(appSetIdInfo);
        } else {
            StatusException exception = new StatusException(status);
            holder.task.setException(exception);
        }
        return true;
    }
}
