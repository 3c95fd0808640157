/*
 * Writes messages at one fixed Android log priority under the tag "FA"; the helpers append their
 * values after a colon, separated by commas.
 */
package unnamed;

import android.util.Log;

/** One log channel: a message with up to three values. */
public class EventLogger {
    public final int priority;

    public EventLogger(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "FA", message);
    }

    public void logOne(Object value, String message) {
        log(message + ": " + value);
    }

    /**
     * logTwo takes a value before the message, so logTwo(1, "x", 2) logs "x: 1, 2".
     */
    public void logTwo(Object value, String message, Object value2) {
        log(message + ": " + value + ", " + value2);
    }

    public void logThree(String message, Object value, Object value2, Object value3) {
        log(message + ": " + value + ", " + value2 + ", " + value3);
    }
}
