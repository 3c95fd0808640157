/*
 * Builds a new object on each create call, chosen by kind; every kind except 0 takes its input
 * from source, cast to the type that case needs.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class LazyFactory implements Supplier2
{
	public final int kind;
	public final ValueSupplier3 source;

	public LazyFactory(final ValueSupplier3 source, final int kind)
	{
		this.kind=kind;
		this.source=source;
	}


	@Override
	public final Object create()
	{
		switch(kind)
		{
			case 0:
			{
				final SharedInstance instance=SharedInstances.current;
				Checks.checkNotNull(instance);
				return new ModeWrapper(instance, 3);
			}
			case 1:
				return new HostBinding((Host)source.get());
			case 2:
				return new HostAdapter((Host)source.get());
			case 3:
			{
				// The single-thread pool is wrapped so callers cannot reconfigure it, and its
				// threads come from the ThreadFactory that source returns.
				final ScheduledExecutorService service=Executors.unconfigurableScheduledExecutorService(
						Executors.newScheduledThreadPool(1, (ThreadFactory)source.get()));
				Checks.checkNotNull(service);
				return service;
			}
			case 4:
				return new BackendWrapper((Backend)source.get());
			default:
				return new BackendWrapper((Backend)source.get());
		}
	}
}
