/*
 * Error subclass that carries another Error as its cause.
 */
package unnamed;

public final class ErrorWrapper extends Error {
  public ErrorWrapper(Error th) {
    super(th);
  }
}
