package unnamed;

public class LocalDatabase {
    public void assertNotSuspended() {
    }

    public void beginTransaction() {
    }

    public void endTransaction() {
    }

    public void setTransactionSuccessful() {
    }
}
