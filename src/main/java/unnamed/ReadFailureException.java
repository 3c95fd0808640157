/*
 * IOException wrapper that passes its int code first and the cause second to ExceptionBase.
 */
package unnamed;

import java.io.IOException;

public final class ReadFailureException extends ExceptionBase {
    public ReadFailureException(IOException iOException, int i) {
        super(i, iOException);
    }
}
