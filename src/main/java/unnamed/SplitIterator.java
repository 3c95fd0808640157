/*
 * Walks a string part by part between separator characters, with start marking where the next part
 * begins.
 */
package unnamed;

import java.util.Iterator;

/** The parts of a text between separators, empty parts included. */
public class SplitIterator implements Iterator<String> {
    public final String text;
    public final char separator;
    public int start;

    public SplitIterator(String text, char separator) {
        this.text = text;
        this.separator = separator;
    }

    /**
     * Using start <= length keeps one more part after a trailing separator: "a," yields "a" then
     * "". An empty text yields one empty part.
     */
    public boolean hasMore() {
        return start <= text.length();
    }

    public String nextItem() {
        int end = text.indexOf(separator, start);
        if (end < 0) {
            end = text.length();
        }
        String part = text.substring(start, end);
        // After the last part, start becomes length + 1, which ends the iteration.
        start = end + 1;
        return part;
    }

    @Override
    public boolean hasNext() {
        return hasMore();
    }

    @Override
    public String next() {
        return nextItem();
    }
}
