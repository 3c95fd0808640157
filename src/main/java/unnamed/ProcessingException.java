/*
 * Final exception that passes a cause code, message and exception unchanged to ExceptionBase.
 */
package unnamed;

public final class ProcessingException extends ExceptionBase {
  public ProcessingException(int cause, String message, Exception isEOF) {
    super(cause, message, isEOF);
  }
}
