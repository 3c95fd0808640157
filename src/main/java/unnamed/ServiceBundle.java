/*
 * Keeps a config, a data store and a listener, passed to the constructor, together in final
 * fields.
 */
package unnamed;

public final class ServiceBundle
{
  public final KeyStore config;
  public final DataStore store;
  public final Listener listener;

   public ServiceBundle( ConfigSource config, AdCallbackForwarder accessor, Listener listener )
   {
      this.config = config;
      this.store = accessor;
      this.listener = listener;
   }
}
