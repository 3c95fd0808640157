/*
 * Builds event records and chains them onto a stored task through an executor. create runs a
 * JsEvaluator job with a CallbackHolder and makes the holder's task the store, and get keeps one
 * reporter per process. The three log helpers funnel into buildLog, which fills an EventRecord
 * builder and chains it on as a FontQueryResult continuation.
 */
package unnamed;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class CrashReporter {
    /**
     * Volatile so that a change made on one thread is seen by buildLog on other threads; every
     * record gets this value.
     */
    public static volatile int sdkVersion = 1;
    public final Context context;
    public final Executor executor;
    public final TaskBase store;
    public final boolean enabled;

    public CrashReporter(Context context, ExecutorService executor, ConfigTask store, boolean enabled) {
        this.context = context;
        this.executor = executor;
        this.store = store;
        this.enabled = enabled;
    }

    private static CrashReporter instance;

    /** The process-wide reporter (WalletHelper.runWithLaxStrictMode). */
    public static synchronized CrashReporter get(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to the first caller's
            // activity, and enabled is false, so this shared instance never builds records.
            instance = create(context.getApplicationContext(), java.util.concurrent.Executors.newSingleThreadExecutor(), false);
        }
        return instance;
    }

    public final void report(String where, Throwable error) {
        // Logs at warning level only, bypassing buildLog and the store.
        android.util.Log.w("CrashReporter", where, error);
    }

    public static CrashReporter create(Context context, ExecutorService executor, boolean enabled) {
        CallbackHolder holder = new CallbackHolder();
        // Picks the job code for JsEvaluator: 9 when enabled, 13 otherwise.
        if (enabled) {
            executor.execute(new JsEvaluator(9, context, holder));
        } else {
            executor.execute(new JsEvaluator(13, context, holder));
        }

        return new CrashReporter(context, executor, holder.task, enabled);
    }

    public final void logEvent(int eventCode, String custom) {
        buildLog(eventCode, 0L, null, null, custom);
    }

    public final void logException(int eventCode, long durationMs, Exception exception) {
        buildLog(eventCode, durationMs, exception, null, null);
    }

    public final void logWithTime(int eventCode, long durationMs) {
        buildLog(eventCode, durationMs, null, null, null);
    }

    public final ConfigTask buildLog(
            int eventCode, long durationMs, Exception exception, String name, String value) {
        // A disabled reporter still returns a task chained on the store, but with a no-op
        // continuation and no record.
        if (!enabled) {
            return store.continueWith(executor, Utf8Codec.NO_OP);
        }
        ConfigBase builder = EventRecord.newBuilder();
        String packageName = context.getPackageName();
        // Each setter writes straight into builder.instance, so ensureMutable comes before every
        // one.
        builder.ensureMutable();
        EventRecord.setPackageName((EventRecord) builder.instance, packageName);

        builder.ensureMutable();
        EventRecord.setDuration((EventRecord) builder.instance, durationMs);
        int apiLevel = sdkVersion;
        builder.ensureMutable();
        EventRecord.setSdkVersion((EventRecord) builder.instance, apiLevel);

        if (exception != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // Renders the whole trace into a string; the class name, for example
            // java.lang.IllegalStateException, is stored separately.
            exception.printStackTrace(printWriter);
            String stackTrace = stringWriter.toString();
            builder.ensureMutable();
            EventRecord.setStackTrace((EventRecord) builder.instance, stackTrace);

            String exceptionClassName = exception.getClass().getName();
            builder.ensureMutable();
            EventRecord.setExceptionName((EventRecord) builder.instance, exceptionClassName);
        }

        if (value != null) {
            builder.ensureMutable();
            EventRecord.setValue((EventRecord) builder.instance, value);
        }

        if (name != null) {
            builder.ensureMutable();
            EventRecord.setName((EventRecord) builder.instance, name);
        }

        // The builder is passed on unbuilt, together with the event code; the three log helpers
        // ignore the returned task.
        return store.continueWith(executor, new FontQueryResult(builder, eventCode, 11));
    }
}
