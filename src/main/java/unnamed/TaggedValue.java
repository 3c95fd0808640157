/*
 * Holds a string with a boolean flag, plus a mutable request kind and payload. The kind-only
 * constructor leaves value null and flag false.
 */
package unnamed;

public final class TaggedValue {
    public final String value;
    public final boolean flag;

    public TaggedValue(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    /** The request kind (AdMobHelper.handleRequest) and its payload. */
    public int kind;
    public Object payload;

    public TaggedValue(int kind) {
        this(null, false);
        this.kind = kind;
    }

    /**
     * Renders "{value}flag", so a null value prints as "null". Capacity len+7 fits the braces plus
     * "false".
     */
    @Override
    public final String toString() {
        String v = value;
        int len = String.valueOf(v).length();
        StringBuilder sb = new StringBuilder(len + 7);
        sb.append("{").append(v).append("}").append(flag);
        return sb.toString();
    }
}
