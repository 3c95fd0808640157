/*
 * Holds a value together with an Executor; both fields are final and set once.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorPair {

    public final Executor executor;
    public final Object value;

    public ExecutorPair(Object value, Executor executor) {
        this.value = value;
        this.executor = executor;
    }
}
