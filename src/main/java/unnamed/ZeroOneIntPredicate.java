/*
 * Shared filter that accepts only the int values 0 and 1.
 */
package unnamed;

public final class ZeroOneIntPredicate implements IndexFilter {
   public static final ZeroOneIntPredicate INSTANCE = new ZeroOneIntPredicate();

   @Override
   public final boolean test(int value) {
      return value == 0 || value == 1;
   }
}
