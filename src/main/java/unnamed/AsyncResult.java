package unnamed;

public class AsyncResult {
    public Object getError() {
        return null;
    }

    public boolean isSuccessful() {
        return false;
    }
}
