/*
 * Supplies objects that pair a listener or handler with an executor, and kind chooses what get()
 * builds from the provider's value. Kinds 0, 3 and 9 wrap a LoadListener with the default executor
 * in a singleton set that ExternalStorage.ensureValid checks. Kinds 1 and 2 pair an EventHandler
 * with the default executor, kinds 4 to 6 pair a StatusListener with the secondary executor, and
 * kind 7 pairs a ResultListener with the default executor. Each get() calls provider.get() again
 * and builds a new result.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ServiceProvider implements Supplier2 {
	public final int kind;
	public final ObjectHolder module;
	public final ValueSupplier3 provider;

	public ServiceProvider(ObjectHolder module, ValueSupplier3 provider, int kind) {
		this.kind = kind;
		this.module = module;
		this.provider = provider;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0: {
				LoadListener loadListener = (LoadListener) provider.get();
				Executor executor = SharedExecutors.defaultExecutor;
				// Collections.singleton returns an immutable one-element set.
				Set set = Collections.singleton(new ExecutorPair(loadListener, executor));
				ExternalStorage.ensureValid(set);
				return set;
			}
			case 1: {
				EventHandler eventHandler = (EventHandler) provider.get();
				Executor executor = SharedExecutors.defaultExecutor;
				return new ExecutorPair(eventHandler, executor);
			}
			case 2: {
				EventHandler eventHandler = (EventHandler) provider.get();
				Executor executor = SharedExecutors.defaultExecutor;
				return new ExecutorPair(eventHandler, executor);
			}
			case 3: {
				LoadListener loadListener = (LoadListener) provider.get();
				Executor executor = SharedExecutors.defaultExecutor;
				Set set = Collections.singleton(new ExecutorPair(loadListener, executor));
				ExternalStorage.ensureValid(set);
				return set;
			}
			case 4: {
				StatusListener statusListener = (StatusListener) provider.get();
				Executor executor = SharedExecutors.secondaryExecutor;
				return new ExecutorPair(statusListener, executor);
			}
			case 5: {
				StatusListener statusListener = (StatusListener) provider.get();
				Executor executor = SharedExecutors.secondaryExecutor;
				return new ExecutorPair(statusListener, executor);
			}
			case 6: {
				StatusListener statusListener = (StatusListener) provider.get();
				Executor executor = SharedExecutors.secondaryExecutor;
				return new ExecutorPair(statusListener, executor);
			}
			case 7: {
				ResultListener resultListener = (ResultListener) provider.get();
				Executor executor = SharedExecutors.defaultExecutor;
				return new ExecutorPair(resultListener, executor);
			}
			case 8: {
				// Kind 8 lets the module build the set instead of wrapping it here; the set is
				// still passed to ensureValid.
				Set set = module.wrapAsSet((LoadListener) provider.get());
				ExternalStorage.ensureValid(set);
				return set;
			}
			case 9: {
				LoadListener loadListener = (LoadListener) provider.get();
				Executor executor = SharedExecutors.defaultExecutor;
				Set set = Collections.singleton(new ExecutorPair(loadListener, executor));
				ExternalStorage.ensureValid(set);
				return set;
			}
			default: {
				// In the fallback, the provider gives the executor itself, and the listener is a
				// BoundListener built over module.second.
				Executor executor = (Executor) provider.get();
				ListenerOwner owner = (ListenerOwner) module.second;
				return new ExecutorPair(new BoundListener(1, owner), executor);
			}
		}
	}
}
