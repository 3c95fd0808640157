/*
 * A concrete ConfigBase built from SchemaMessage's default instance with no arguments.
 */
package unnamed;

public final class DefaultConfigSubclass extends ConfigBase {

public
  DefaultConfigSubclass() {
    super(SchemaMessage.getDefaultInstance());
}
}
