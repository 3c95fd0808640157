package unnamed;

public class ObservableSource {
    public Exception getException() {
        return null;
    }

    public boolean isSuccessful() {
        return false;
    }
}
