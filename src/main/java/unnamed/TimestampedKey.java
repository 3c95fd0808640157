/*
 * Key subtype whose constructors pass -1 to the base key for the index or timestamp slots they
 * don't take.
 */
package unnamed;

public final class TimestampedKey extends IndexedKey {
    public TimestampedKey(Object obj) {
        super(obj, -1L);
    }

    public final TimestampedKey withObject(Object obj) {
        // With an equal object this key is reused, otherwise its indexes and timestamp are copied
        // with the new object; either way the copy constructor builds a new TimestampedKey.
        return new TimestampedKey(this.value.equals(obj) ? this : new IndexedKey(obj, this.primaryIndex, this.secondaryIndex, this.timestamp, this.extraIndex));
    }

    public TimestampedKey(Object obj, int i, int i2, long j) {
        super(obj, i, i2, j, -1);
    }

    public TimestampedKey(Object obj, long j) {
        super(obj, j);
    }

    public TimestampedKey(Object obj, long j, int i) {
        super(obj, -1, -1, j, i);
    }

    public TimestampedKey(IndexedKey kTVar) {
        super(kTVar);
    }
}
