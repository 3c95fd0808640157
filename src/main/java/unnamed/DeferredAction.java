/*
 * A Runnable under another name; it adds no methods of its own.
 */
package unnamed;

public interface DeferredAction extends Runnable {
}
