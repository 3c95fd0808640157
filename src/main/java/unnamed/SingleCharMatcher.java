/*
 * Holds one char, fixed at construction, to match against.
 */
package unnamed;

/** Matches one character. */
public class SingleCharMatcher {
    public final char c;

    public SingleCharMatcher(char c) {
        this.c = c;
    }
}
