/*
 * Binder interface offering a name and a description; either call can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteInfoService extends IInterface {
	String getName() throws RemoteException;

	String getDescription() throws RemoteException;
}
