/*
 * Pairs a fixed label with a mutable byte kind, which is zero unless given.
 */
package unnamed;

public final class Token {
    public final String label;
    public byte kind;

    public Token(String label) {
        this.label = label;
    }

    public Token(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }
}
