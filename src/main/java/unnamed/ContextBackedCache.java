package unnamed;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/** A cache for one context; work on it runs on the supplied executor. */
public class ContextBackedCache {
    public final Context context;
    public final ValueSupplier3 executorSupplier;
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public ContextBackedCache(Context context, ValueSupplier3 executorSupplier) {
        this.context = context;
        this.executorSupplier = executorSupplier;
    }
}
