package unnamed;

/**
 * Thrown upon encountering an invalid wire type while parsing a
 * protocol message.
 */
public final class InvalidWireTypeException extends ProtoDecodeException {

  /**
   * Always carries the same fixed message; no tag value or cause is recorded.
   */
  public InvalidWireTypeException() {
    super("Protocol message tag had invalid wire type.");
  }

}
