/*
 * Produces an Object result from an ObservableSource through a single method.
 */
package unnamed;

public interface ResultContinuation {
    Object fixTaskResult(ObservableSource source);
}
