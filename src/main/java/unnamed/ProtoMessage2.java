/*
 * Lite protocol-buffer message with a count and a text field. Its dispatch method answers runtime
 * requests for schema info, new instances, builders, and the default instance registered at class
 * load.
 */
package unnamed;

public final class ProtoMessage2 extends ProtoBaseMessage {
    private static final ProtoMessage2 defaultInstance = new ProtoMessage2();
    private int bitField0;
    private long count;
    private String text = "";

    static {
        ProtoBaseMessage.registerDefaultInstance(ProtoMessage2.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int methodToInvoke) {
        // Codes are shifted down by one; case 0 always returns 1 without memoizing, and unmatched
        // codes return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new StructuralInfo(defaultInstance, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoMessage2Builder();
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public static ProtoMessage2 getDefaultInstance() {
        return defaultInstance;
    }
}
