/*
 * Callback with one method, onResult, which receives an ObservableSource.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(ObservableSource observableSource);
}
