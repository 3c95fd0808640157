/*
 * Matcher base whose string form is always the fixed text CharMatcher.none().
 */
package unnamed;

public abstract class NoneMatcher
        extends Xh0
{
    @Override
    public final String toString() {
        return "CharMatcher.none()";
    }
}
