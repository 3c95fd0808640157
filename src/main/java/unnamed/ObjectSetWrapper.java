/*
 * Passes a set straight to the observable target base and adds nothing.
 */
package unnamed;

import java.util.Set;

public final class ObjectSetWrapper extends ObservableTarget {
    public ObjectSetWrapper(Set set) {
        super(set);
    }
}
