package unnamed;

import android.os.Binder;

/** The binder through which the app set id service answers; the answer goes to sink. */
public class AppSetCallbackStub extends Binder {
    public final ResultSink sink;

    public AppSetCallbackStub(ResultSink sink) {
        this.sink = sink;
    }
}
