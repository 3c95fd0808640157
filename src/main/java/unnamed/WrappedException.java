/*
 * Exception that only wraps another exception as its cause.
 */
package unnamed;

public final class WrappedException extends Exception {
    
    public WrappedException(Exception cause) {
        super((Throwable) cause);
    }
}
