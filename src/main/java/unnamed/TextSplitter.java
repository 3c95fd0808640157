/*
 * Wraps a SingleCharMatcher. Each split call hands its char c and the text to a new SplitIterator.
 */
package unnamed;

/** Splits text at a separator. */
public class TextSplitter {
    public final SingleCharMatcher separator;

    public TextSplitter(SingleCharMatcher separator) {
        this.separator = separator;
    }

    public static TextSplitter on(SingleCharMatcher separator) {
        return new TextSplitter(separator);
    }

    public SplitIterator split(String text) {
        return new SplitIterator(text, separator.c);
    }
}
