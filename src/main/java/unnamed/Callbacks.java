/*
 * A contract with two hooks: notifyChange signals a change and release is the call to let go.
 */
package unnamed;

public interface Callbacks {
    void notifyChange();
    void release();
}
