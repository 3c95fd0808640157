/*
 * A single-method callback that receives a Selection.
 */
package unnamed;

public interface ResultCallback {
    void accept(Selection selector);
}
