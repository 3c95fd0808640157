/*
 * Callback that receives one result object through its single method, deliver.
 */
package unnamed;

public interface Callback4 {

    void deliver(Object result);
}
