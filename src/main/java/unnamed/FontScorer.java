/*
 * Reads a font's weight and italic flag from an untyped font object.
 */
package unnamed;

public interface FontScorer {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
