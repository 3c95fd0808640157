/*
 * Factory interface that builds an ElementHandler for a given ElementNode.
 */
package unnamed;

public interface Transformer {
    ElementHandler createHandler(ElementNode node);
}
