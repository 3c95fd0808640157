/*
 * Maps a LogRecord to its tag: a null or empty tag becomes "", and when DebugFlags is enabled any
 * other tag becomes a fixed string.
 */
package unnamed;

import android.text.TextUtils;

public final class LogTagFunction implements ValueFunction {
    public static final LogTagFunction INSTANCE = new LogTagFunction();
    
    @Override
    public final Object apply(Object input) {
        String tag = ((LogRecord) input).tag;
        if (TextUtils.isEmpty(tag))
            tag = "";
        else if (DebugFlags.isEnabled())
            tag = "fakeForAdDebugLog";
        return tag;
    }
}
