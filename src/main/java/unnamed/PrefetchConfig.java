/*
 * Config built from the three values of a ConfigValues, passed in order.
 */
package unnamed;

public final class PrefetchConfig extends ConfigBase {
   public PrefetchConfig(ConfigValues values) {
      super(values.first, values.second, values.third);
   }
}
