/*
 * Consumer with three variants (no-argument 0, Object 1, int 2), each of which only casts the
 * value to Event.
 */
package unnamed;

public final class TypedEventConsumer implements Applicable {
   public final int kind;

   public TypedEventConsumer() {
      this.kind = 0;
   }

   // The constructor chosen fixes the variant; its argument is not kept.
   public TypedEventConsumer(int i) {
      this.kind = 2;
   }

   public TypedEventConsumer(Object o) {
      this.kind = 1;
   }

   @Override
   public final void accept(Object value) {
      // A non-Event value throws ClassCastException in every variant; otherwise accept has no
      // effect.
      switch (this.kind) {
         case 0: {
            Event event = (Event) value;
            return;
         }
         case 1: {
            Event event = (Event) value;
            return;
         }
         default: {
            Event event = (Event) value;
            return;
         }
      }
   }
}
