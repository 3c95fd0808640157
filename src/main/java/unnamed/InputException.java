package unnamed;

/**
 * Checked exception carrying either a message or an underlying cause.
 */
public final class InputException extends Exception {

	/**
	 * @param message The detail message.
	 */
	public InputException(String message) {
		super(message);
	}

	/**
	 * @param cause The underlying {@link Throwable} that caused this exception to be thrown.
	 */
	public InputException(Throwable cause) {
		super(cause);
	}
}
