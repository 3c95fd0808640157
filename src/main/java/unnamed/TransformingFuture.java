/*
 * Future that takes the result of an input future, passes it through doTransform once run, and
 * hands the output to setResult. inputFuture and function are cleared as soon as they are used and
 * again in afterDone, so a second run or a run after completion returns without doing any work.
 * Cancellation of the input cancels this future, and failures of the input or of the transform
 * become this future's exception.
 */
package unnamed;

import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public abstract class TransformingFuture extends AbstractTaskFuture implements Runnable {
  public static final int ZERO;
  public ListenableFuture inputFuture;
  public Object function;

  static {
    ZERO = 0;
  }

  @Override public final String pendingToString() {
    ListenableFuture localInputFuture = inputFuture;
    Object localFunction = function;
    String superString = super.pendingToString();
    String resultString = "";
    if (localInputFuture != null) {
      // While the function is still held, its text is used and the parent's description is
      // dropped; once it is cleared the parent's text is appended instead, and null is returned if
      // the parent has none.
      resultString = Amounts.concat("inputFuture=[", localInputFuture.toString(), "], "); 
    }
    if (localFunction != null) {
      return resultString + "function=[" + localFunction.toString() + "]";
    } else if (superString != null) {
      return resultString.concat(superString);
    } else {
      return null;
    }
  }

  @Override
  public final void run() {
    Object localFunction;
    ListenableFuture localInputFuture = inputFuture;
    localFunction = function;
    // Non-short-circuit ORs: an already cancelled value, a consumed input or a cleared function
    // each end the run.
    if ((value instanceof Cancellation) | localInputFuture == null | localFunction == null) {
      return;
    } else {
      // The input is cleared before it is read, so a re-entrant or repeated run finds it null and
      // returns.
      inputFuture = null;
      if (localInputFuture.isCancelled()) {
        cancelWith(localInputFuture);
        return;
      } else {
        Object inValue;
        try {
          // ExecutionException is unwrapped to its cause; other runtime exceptions and errors are
          // stored as they are.
          inValue = ExternalStorage.getDone(localInputFuture);
        } catch (CancellationException e) {
          cancel(false);
          return;
        } catch (ExecutionException e) {
          setException(e.getCause());
          return;
        } catch (RuntimeException exception) {
          setException(exception);
          return;
        } catch (Error exception) {
          setException(exception);
          return;
        }
        Object outValue;
        try {
          outValue = doTransform(localFunction, inValue);
        } catch (Throwable t) {
          try {
            if (t instanceof InterruptedException) {
              // The thread's interrupted status is restored before the exception is recorded.
              Thread.currentThread().interrupt();
            }
            setException(t);
          } finally {
            function = null;
          }
          return;
        }
        // The function is cleared before the output is published, so the completed future no
        // longer holds it.
        function = null;
        setResult(outValue);
      }
    }
  }

  public TransformingFuture(ListenableFuture inputFuture, Object function) {
    // getClass throws NullPointerException for a null input or function.
    inputFuture.getClass();
    this.inputFuture = inputFuture;
    function.getClass();
    this.function = function;
  }

  @Override public final void afterDone() {
    // Cancellation is forwarded to the input while it is still held, then both references are
    // dropped.
    maybePropagateCancellationTo(inputFuture);
    inputFuture = null;
    function = null;
  }

  public abstract Object doTransform(Object function, Object value) throws RemoteException, IOException, JSONException, RemoteServiceException, TaskException2, ComputationException;

  public abstract void setResult(Object result);
}
