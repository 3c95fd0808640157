/*
 * A remote service exception; the message-only constructor always passes code 1.
 */
package unnamed;

public final class AdException extends RemoteServiceException {
	public AdException(final int i) {
		super(i);
	}
	
    public AdException(final String str) {
		super(1, str);
	}
}
