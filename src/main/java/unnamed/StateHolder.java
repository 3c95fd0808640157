/*
 * Holds mutable flags and counters, with a default constructor, a copy constructor and one that
 * sets only the source.
 */
package unnamed;

public final class StateHolder {
   public boolean flag;
   public int offset;
   public int depth;
   public boolean enabled;
   public int level;
   public Object source;
   public boolean ready;

   public StateHolder() {
      this.flag = false;
      this.offset = -1;
      this.depth = 0;
      this.enabled = false;
      this.level = 1;
      this.ready = false;
   }

   public StateHolder(StateHolder holder) {
      this.flag = holder.flag;
      this.offset = holder.offset;
      this.depth = holder.depth;
      this.enabled = holder.enabled;
      this.level = holder.level;
      this.source = (NetworkConstraints) holder.source;
      this.ready = holder.ready;
   }

   public StateHolder(StateSource source) {
      // Other fields keep Java defaults, so offset and level are 0, not -1 and 1.
      this.source = source;
   }

   public final void advance(int step) {
      // Step 0 keeps flag, step 1 sets it true, and step 2 or 3 sets it false.
      this.flag = (1 == ((this.flag ? 1 : 0) | step));
      this.offset += step;
   }
}
