/*
 * Holds a throwable as a failure outcome, passing 8 to the base; toString prints the throwable's
 * message, or "null" when it has none.
 */
package unnamed;

public final class FailureResult extends FragmentHostBase{
	public final Throwable cause;
	  
	  public FailureResult(Throwable cause){
		  super(8);
	      this.cause = cause;
	  }
	  
	  @Override
	  public final String toString(){
		     return String.format("FAILURE (%s)", cause.getMessage());
	  }
}
