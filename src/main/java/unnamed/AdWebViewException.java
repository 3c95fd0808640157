package unnamed;

/** The ad web view could not be created. */
public class AdWebViewException extends Exception {
    public AdWebViewException(Throwable cause) {
        super(cause);
    }
}
