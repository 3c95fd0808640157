package unnamed;

/**
 * Exception thrown when an unhandled input format is encountered.
 */
public final class UnsupportedFormatException extends Exception {

	/**
	 * @param inputFormat The format that could not be handled.
	 */
	public UnsupportedFormatException(Slot inputFormat) {
		// The message embeds inputFormat by string concatenation, so a null format prints as
		// "null".
		super("Unhandled input format: " + inputFormat);
	}
}
