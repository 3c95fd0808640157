package unnamed;

public class AdWebViewException {
    public AdWebViewException(Throwable a0) {
    }
}
