/*
 * Pairs a name with a boxed timestamp as a value type: two instances are equal when their names
 * are equal and their timestamps are equal or both null.
 */
package unnamed;

public final class NamedTimestamp {
	public final String name;
	public final Long timestamp;

	public NamedTimestamp(String name, long ts){
		this.name = name;
		this.timestamp= Long.valueOf(ts);
	}
	
	@Override
	public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ( !( obj instanceof NamedTimestamp ) ) {
            return false;
        } else {
        	NamedTimestamp other = (NamedTimestamp) obj;
        	boolean result = false;
            // The name must not be null, or equals and hashCode throw NullPointerException.
            if ( this.name.equals( other.name ) ) {
                  if (this.timestamp != null) {
                     result = this.timestamp.equals(other.timestamp);
                  } else {
                     if (other.timestamp == null) {
                        result = true;
                     }
                  }
            }
            return result;
        }
   }

   @Override
   public final int hashCode() {
      // Computed as the name hash times 31 plus the timestamp hash, so equal objects hash alike.
      int result = this.name.hashCode() * 31;
      Long ts2 = this.timestamp;
      result += ts2 != null ? ts2.hashCode() : 0;
      return result;
   }
}
