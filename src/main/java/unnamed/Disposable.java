/*
 * A class whose destroy method does nothing; subclasses can override it.
 */
package unnamed;

public class Disposable {
    public void destroy() {
    }
}
