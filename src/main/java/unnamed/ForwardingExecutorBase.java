package unnamed;

import java.util.concurrent.Executor;

/** Base of executors that hand their work on to another executor. */
public abstract class ForwardingExecutorBase implements Executor {
}
