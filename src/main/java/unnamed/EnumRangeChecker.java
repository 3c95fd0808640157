/*
 * Shared stateless filter that accepts only the indices 0 through 4 and rejects every other int,
 * negatives included.
 */
package unnamed;

public final class EnumRangeChecker implements IndexFilter {
  public static final EnumRangeChecker INSTANCE = new EnumRangeChecker();

  @Override
  public final boolean test(int i) {
    switch (i) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
        return true;
      default:
        return false;
    }
  }
}
