/*
 * Client-side Binder proxy that writes the interface token, the two arguments and a fixed int,
 * sends transaction 1, and reads a binder from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class OutOfContextTesterCreatorProxy extends BinderProxyBase {
    public OutOfContextTesterCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator", 0);
    }

    public final IOutOfContextTester createOutOfContextTester(AdRequestParams adRequestParams, hQ versionInfoParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtil.writeValue(data, adRequestParams);
        ParcelUtil.writeValue(data, versionInfoParcel);
        data.writeInt(231700000);
        Parcel reply = transactAndReadException(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        IOutOfContextTester iOutOfContextTester = null;
        // A null binder yields null. An object in the same process is returned directly; otherwise
        // the binder is wrapped in a new proxy.
        if (readStrongBinder != null) {
            IInterface readLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");
            if (readLocalInterface instanceof IOutOfContextTester) {
                iOutOfContextTester = (IOutOfContextTester) readLocalInterface;
            } else {
                iOutOfContextTester = new OutOfContextTesterProxy(readStrongBinder);
            }
        }
        // The reply parcel is recycled before returning, so no reference to it may be kept.
        reply.recycle();
        return iOutOfContextTester;
    }
}
