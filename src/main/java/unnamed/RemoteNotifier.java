/*
 * Calls a remote listener when its owning service has a callback set; kind 0 treats target as
 * RemoteAdService and remote as the first listener proxy, and any other kind treats them as
 * OtherRemoteService and the second.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public final class RemoteNotifier implements Action
{
	public final int kind;
	public final BinderStubBase target;
	public final IInterface remote;

	public RemoteNotifier(final BinderStubBase target,
			final IInterface remote,
			final int kind)
	{
		this.kind=kind;
		this.target=target;
		this.remote=remote;
	}


	@Override
	public final void run()
	{
		switch(kind)
		{
			case 0:
				if(((RemoteAdService)target).callback!=null)
					try
					{
						final RemoteProxy proxy=(FirstListenerProxy)(FirstListener)remote;
						proxy.transactCall(proxy.obtainData(), 1);
					}
					catch (final RemoteException e)
					{
						// A failed call is only logged, so run returns normally.
						Logger3.error("#007 Could not call remote method.", e);
					}
				break;
			default:
				if(((OtherRemoteService)target).callback!=null)
					try
					{
						final RemoteProxy proxy=(SecondListenerProxy)(SecondListener)remote;
						proxy.transactCall(proxy.obtainData(), 1);
					}
					catch (final RemoteException e)
					{
						Logger3.error("#007 Could not call remote method.", e);
					}
				break;
		}
	}
}
