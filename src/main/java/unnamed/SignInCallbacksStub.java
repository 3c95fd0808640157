/*
 * Receives sign-in callback transactions over Binder under the ISignInCallbacks descriptor and
 * dispatches them by code. Codes 3, 4, 6, 7 and 9 have their typed arguments read from the parcel.
 * Only code 8 leads to further work: its response is posted, inside a DispatchRunnable, to the
 * handler of the SignInCallbackHandler this stub is cast to. Handled codes reply with no exception
 * and return true, and unknown codes return false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacksStub extends Binder implements SignInCallbackListener, IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    public SignInCallbacksStub() {
        // attachInterface ties this object to the descriptor, so queryLocalInterface within the
        // same process returns it directly.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return dispatchTransaction(code, data, reply, flags);
    }

    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Status status;
        // Codes above 16777215, the last user transaction code, go to Binder's own handling first.
        // If that declines, they reach the switch and end at default. Lower codes must carry the
        // matching interface token, or enforceInterface throws SecurityException.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        switch (code) {
            case 3:
                ConnectionResult connectionResult = (ConnectionResult) ParcelReader.readTyped(data, ConnectionResult.CREATOR);
                zaa resultData = (zaa) ParcelReader.readTyped(data, zaa.CREATOR);
                break;
            case 4:
            case 6:
                status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                break;
            case 7:
                Status status2 = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount) ParcelReader.readTyped(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                zak response = (zak) ParcelReader.readTyped(data, zak.CREATOR);
                // The cast expects every concrete subclass to be a SignInCallbackHandler; any
                // other subclass would throw ClassCastException on code 8.
                SignInCallbackHandler callbackHandler = (SignInCallbackHandler) this;
                DispatchRunnable task = new DispatchRunnable(21, callbackHandler, response);
                // Posting moves the response handling off the binder thread and onto the handler's
                // thread.
                callbackHandler.handler.post(task);
                break;
            case 9:
                zag saveResult = (zag) ParcelReader.readTyped(data, zag.CREATOR);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
