/*
 * Exception whose message constructor rejects a null or empty detail message through
 * Preconditions.checkNotEmpty.
 */
package unnamed;

public final class NonEmptyMessageException extends Exception {
    
    public NonEmptyMessageException() {
    }
    
    public NonEmptyMessageException(String detailMessage) {
        super(com.google.android.gms.common.internal.Preconditions.checkNotEmpty(detailMessage, "Detail message must not be empty"));
    }
}
