/*
 * Declares an empty class: no fields, constructors or methods.
 */
package unnamed;

public class DeviceInfoImpl {
}
