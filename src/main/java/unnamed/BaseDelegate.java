/*
 * Empty abstract subclass of ByteUtil that adds no members of its own.
 */
package unnamed;

public abstract class BaseDelegate extends ByteUtil {
}
