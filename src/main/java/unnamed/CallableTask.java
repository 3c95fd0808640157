package unnamed;

import java.util.concurrent.Callable;

/** A task whose result comes from a call. */
public interface CallableTask extends Callable {
}
