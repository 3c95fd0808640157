/*
 * Unwraps an ExecutionException to its cause, keeping the exception itself when the cause is null,
 * and returns a FailedFuture holding that throwable.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class ExecutionExceptionMapper implements ThrowingFunction {
  public static final ExecutionExceptionMapper INSTANCE = new ExecutionExceptionMapper();

  @Override
  public final Pk0 apply(Object input) {
    ExecutionException e = (ExecutionException) input;
    Throwable t;
    if (e.getCause() != null) {
      t = e.getCause();
    } else {
      t = e;
    }
    return new FailedFuture(t);
  }
}
