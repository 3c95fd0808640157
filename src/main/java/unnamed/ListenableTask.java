package unnamed;

import java.util.concurrent.Callable;

/** A task whose result listeners can wait for. */
public class ListenableTask implements Callable {
    public Object result;

    @Override
    public Object call() {
        return result;
    }
}
