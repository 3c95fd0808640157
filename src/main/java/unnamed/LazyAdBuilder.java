/*
 * Supplies a new Base64Writer on each get call. The ad instance and the config come from the two
 * providers at call time, not at construction.
 */
package unnamed;

public final class LazyAdBuilder implements Provider {
  public final ProviderFactory adProvider;
  public final ProviderFactory configProvider;
  
  public LazyAdBuilder(ProviderFactory adProvider, ProviderFactory configProvider) {
    this.adProvider = adProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // The ad provider is queried before the config provider.
    AdInstance adInstance = (AdInstance)
        adProvider.get();
    ConfigHolder config = (ConfigHolder) configProvider.get();
    return new Base64Writer(11, adInstance, config);
  }
}
