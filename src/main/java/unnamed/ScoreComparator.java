/*
 * Sorts ScoredItem objects by ascending score with Float.compare, so NaN sorts after every other
 * value and -0.0 before 0.0. Any other object type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public static final ScoreComparator INSTANCE = new ScoreComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return Float.compare(((ScoredItem) first).score, ((ScoredItem) second).score);
    }
}
