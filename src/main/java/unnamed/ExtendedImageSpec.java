/*
 * Declares a final subclass of BaseImageSpec that adds no members of its own.
 */
package unnamed;

public final class ExtendedImageSpec extends BaseImageSpec {
}
