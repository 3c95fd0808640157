/*
 * Wraps a Throwable that must not be null. Loading the class creates one instance over
 * ErrorCode(0).
 */
package unnamed;

public final class ErrorResult {
    public final Throwable throwable;

    static {
        new ErrorResult(new ErrorCode(0));
    }

    public ErrorResult(Throwable th) {
        boolean debug = Config.debug;
        // throws NullPointerException when th is null
        th.getClass();
        this.throwable = th;
    }
}
