/*
 * An I/O error carrying a numeric code for the base class and a separate subtype kept in
 * errorCode; each constructor passes its code through remapErrorCode first, and fromIOException
 * picks the code from the kind of IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class IOErrorException extends ExceptionBase {
	public final int errorCode;

    public IOErrorException() {
        super(remapErrorCode(2008, 1));
        this.errorCode = 1;
    }

    public IOErrorException(IOException cause, int code, int subtype) {
        super( remapErrorCode(code, subtype), cause );
        this.errorCode = subtype;
    }

    public IOErrorException(String message, int code, int subtype) {
        super(message, remapErrorCode(code, subtype));
        this.errorCode = subtype;
    }

    public IOErrorException(String message, IOException cause, int code, int subtype) {
        super( remapErrorCode(code, subtype), message, cause );
        this.errorCode = subtype;
    }

    public static IOErrorException fromIOException(IOException ioException, int subtype) {
        int errorCode;
        String message = ioException.getMessage();
        // SocketTimeoutException is tested first because it extends InterruptedIOException; a
        // message such as "Cleartext HTTP not permitted" matches the pattern after lowercasing and
        // yields a CleartextNotPermittedException.
        boolean cause = ioException instanceof SocketTimeoutException;
        errorCode = cause ? 2002 : ioException instanceof InterruptedIOException ? 1004 :
			        		(
			        			message != null
                                && WalletHelper.toLowerAscii(message).matches("cleartext.*not permitted.*")
                            ) ? 2007 : 2001
		        ;
        return errorCode == 2007 ? new CleartextNotPermittedException(ioException) : new IOErrorException(ioException, errorCode, subtype);
    }
    
    /**
     * Only the generic 2000 changes: with type 1 it becomes 2001, any other type keeps 2000, and
     * other codes such as 2005 pass through.
     */
    public static int remapErrorCode(int code, int type) {
    	if ( code == 2000 ) {
    		switch(type){
    			case 1:
    				code = 2001;
    				break;
    			default:
    				code = 2000;
    				break;
    			}
         }
    	return code;
    }
}
