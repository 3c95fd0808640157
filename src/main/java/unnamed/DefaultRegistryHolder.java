/*
 * Builder that starts from the registry message's shared default instance.
 */
package unnamed;

public final class DefaultRegistryHolder extends MessageBuilder {
   public DefaultRegistryHolder() {
      super(RegistryMessage.getDefaultInstance());
   }
}
