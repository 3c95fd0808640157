/*
 * MessageFactory that supports no type; create always throws, so callers must check supports
 * first.
 */
package unnamed;

public final class UnsupportedFactory implements MessageFactory {
	@Override
	public final boolean supports(Class<?> messageType) {
		return false;
	}

	@Override
	public final MessageInfo create(Class<?> messageType) {
		throw new IllegalStateException("This should never be called.");
	}
}
