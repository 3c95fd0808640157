/*
 * Contract that maps a stack trace array to a trimmed stack trace array.
 */
package unnamed;

public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElementArr);
}
