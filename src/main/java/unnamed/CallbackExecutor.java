package unnamed;

import java.util.concurrent.Executor;

/** The executor task callbacks run on. */
public interface CallbackExecutor extends Executor {
}
