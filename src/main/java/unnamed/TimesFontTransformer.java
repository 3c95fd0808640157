/*
 * Transformer that, for kind 0, wraps a tree in a FontTransform using the Times type name and a
 * Tag of -1; every other kind returns the tree unchanged.
 */
package unnamed;

public final class TimesFontTransformer extends Transformer {
    public final int kind;

    public TimesFontTransformer(int kind, String str, String str2) {
        super(4600, str, str2);
        this.kind = kind;
    }

    @Override // unnamed.Transformer
    public final Tree transform(Node node, Tree theTree) {
        switch (this.kind) {
            case 0:
                ((Frame) node).getClass();
                // The cast above throws ClassCastException if the node is not a Frame, before the
                // wrapper is built.
                return new FontTransform(new TypeName("Times"), new Tag(-1), theTree);
            default:
                return theTree;
        }
    }
}
