/*
 * Final StatusError that passes a status code, message and cause string unchanged to its parent.
 */
package unnamed;

public final class CodedStatusException extends StatusError {
  public CodedStatusException(int statusCode, String statusMessage, String cause2) {
    super(statusCode, statusMessage, cause2);
  }
}
