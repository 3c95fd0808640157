package unnamed;

/** Counts the nesting of transactions on an in-memory store. */
public class LocalDatabase {
    public int depth;
    public boolean suspended;

    public void assertNotSuspended() {
        if (suspended) {
            throw new IllegalStateException("database suspended");
        }
    }

    public void beginTransaction() {
        depth++;
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
        depth--;
    }
}
