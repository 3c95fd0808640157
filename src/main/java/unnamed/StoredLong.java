package unnamed;

/** A long value, 0 until it is set. */
public class StoredLong {
    public long value;

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
