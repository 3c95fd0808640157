/*
 * Abstract unchecked base that wraps an exception, a message, or both, passing them straight to
 * RuntimeException.
 */
package unnamed;

public abstract class WrapperException extends RuntimeException {
	
	public WrapperException(Exception ex){
		super(ex);		
	}
	
	public WrapperException(String msg){
		super(msg);		
	}
	
	public WrapperException(String msg, Exception ex){
		super(msg, ex);		
	}


}
