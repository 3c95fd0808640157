/*
 * Its getResult returns null unless a subclass overrides it.
 */
package unnamed;

public class ValueTask {
    public Object getResult() {
        return null;
    }
}
