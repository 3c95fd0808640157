/*
 * Adapter that forwards result, failure and completion callbacks to a ConfigTask. It also hands
 * each ObservableSource to an executor inside a TaskRunnable, which receives this instance too.
 * mode picks the TaskRunnable type: 5 for mode 0, 6 otherwise.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCallback
        implements ResultCallback2, ResultCallback3, FailureCallback, CompletionCallback {
    public final int mode;
    public final Executor executor;
    public final RegistrarHook registrarHook;
    public final ConfigTask resultSink;

    public ExecutorCallback(Executor executor, RegistrarHook callback, ConfigTask observer, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.registrarHook = callback;
        this.resultSink = observer;
    }

    @Override
    public final void onResult(ObservableSource gcmTask) {
        switch (mode) {
            case 0:
                executor.execute(new TaskRunnable(5, this, gcmTask));
                return;
            default:
                executor.execute(new TaskRunnable(6, this, gcmTask));
                return;
        }
    }

    @Override
    public final void onComplete() {
        resultSink.complete();
    }

    @Override
    public final void onResult(Object config) {
        resultSink.setResult(config);
    }

    @Override
    public final void onFailure(Exception throwable) {
        resultSink.setError(throwable);
    }
}
