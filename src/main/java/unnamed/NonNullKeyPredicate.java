/*
 * Shared stateless predicate that accepts a map entry only when its key is not null.
 */
package unnamed;

import java.util.Map;

public final class NonNullKeyPredicate implements java.util.function.Predicate {
   public static final NonNullKeyPredicate instance = new NonNullKeyPredicate();

   @Override
   public final boolean test(Object entry) {
      return ((Map.Entry) entry).getKey() != null;
   }
}
