/*
 * A concrete ConfigBase built from ConfigMessage's default instance with no arguments.
 */
package unnamed;

public final class ConfigSubclass extends ConfigBase {

public
  ConfigSubclass() {
    super(ConfigMessage.getDefaultInstance());
}
}
