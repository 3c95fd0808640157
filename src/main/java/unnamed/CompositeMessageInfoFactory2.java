/*
 * Combines handler registries and sends each lookup to the first one that reports support for the
 * type.
 */
package unnamed;

public final class CompositeMessageInfoFactory2 implements HandlerRegistry {
   public final HandlerRegistry[] factories;

   public CompositeMessageInfoFactory2(HandlerRegistry... factories) {
      this.factories = factories;
   }

   @Override
   public final SchemaInfo findHandler(Class type) {
      // Only indexes 0 and 1 are checked, so at least two registries are needed and any after the
      // second are ignored.
      for (int i = 0; i < 2; ++i) {
         HandlerRegistry factory = this.factories[i];
         if (factory.hasHandler(type)) {
            return factory.findHandler(type);
         }
      }

      // Reached only when neither registry supports the type.
      throw new UnsupportedOperationException("No factory is available for message type: " + type.getName());
   }

   @Override
   public final boolean hasHandler(Class type) {
      for (int i = 0; i < 2; ++i) {
         if (this.factories[i].hasHandler(type)) {
            return true;
         }
      }

      return false;
   }
}
