package unnamed;

import android.content.Context;

/**
 * Readies the crash log store: kind 9 opens it for the context, kind 13 (reporting off) completes
 * with no store.
 */
public class JsEvaluator implements Runnable {
    public final int kind;
    public final Context context;
    public final CallbackHolder holder;

    public JsEvaluator(int kind, Context context, CallbackHolder holder) {
        this.kind = kind;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.task.setResult(kind == 9 ? context : null);
    }
}
