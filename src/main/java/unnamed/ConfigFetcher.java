/*
 * Fetches configuration through a ConfigClient and hands the outcome back as a separate
 * ConfigTask. Every instance shares one process-wide ConfigStore, which is created lazily under
 * the class lock. getConfig chains a continuation onto the fetch task and returns that
 * continuation's result task.
 */
package unnamed;

import android.content.Context;

public final class ConfigFetcher implements ConfigSource2 {
    public final ConfigClient configClient;
    public final ConfigStore store;

    public ConfigFetcher(Context context) {
        this.configClient = new ConfigClient(context, DefaultConfig.INSTANCE);
        ConfigStore configStore;
        // Lazily creates the shared store on first use.
        synchronized (ConfigStore.class) {
            if (ConfigStore.instance == null) {
                // Only the application context is kept, so the static store does not hold on to
                // the caller's context.
                ConfigStore.instance = new ConfigStore(context.getApplicationContext());
            }
            configStore = ConfigStore.instance;
        }
        this.store = configStore;
    }

    @Override
    public final ConfigTask getConfig() {
        ConfigTask configTask = this.configClient.fetch();
        DispatchWrapper dispatchWrapper = new DispatchWrapper(11, this);
        CallbackExecutor executor = Constants2.lock;
        ConfigTask result = new ConfigTask();
        ContinuationListener listener = new ContinuationListener(executor, dispatchWrapper, result, 1);
        listener.source = configTask;
        configTask.listeners.add(listener);
        configTask.flushIfComplete();
        return result;
    }
}
