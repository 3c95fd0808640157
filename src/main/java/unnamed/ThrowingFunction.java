/*
 * Maps one object to a ListenableFuture, with a signature that lets remote, I/O, JSON and
 * task-related checked exceptions escape.
 */
package unnamed;

import android.os.RemoteException;

import java.io.IOException;

import org.json.JSONException;

public interface ThrowingFunction
{
	public abstract ListenableFuture apply(Object object)
		throws RemoteException, IOException, JSONException, RemoteServiceException, TaskException2, ComputationException;
}
