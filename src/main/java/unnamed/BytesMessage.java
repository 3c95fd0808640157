/*
 * Lite message with a name string and a byte payload, both starting empty. Its default instance is
 * built and registered with LiteMessage when the class loads. dynamicMethod answers numbered
 * requests with a new instance, a builder, schema info or the shared default.
 */
package unnamed;

public final class BytesMessage extends LiteMessage {
    private static final BytesMessage DEFAULT_INSTANCE;
    private int bitField;
    private String name;
    private ByteSequence data;

    static {
        BytesMessage baseInstance = new BytesMessage();
        DEFAULT_INSTANCE = baseInstance;
        LiteMessage.registerDefaultInstance(BytesMessage.class, baseInstance);
    }

    public BytesMessage() {
        this.name = "";
        this.data = ByteSequence.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage message) {
        // The code is shifted down by one. So 1 returns the byte 1, 3 the schema info, 4 a new
        // message, 5 an ArrayBuilder and 6 the default; 2 and any other value give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new BytesMessage();
            case 4:
                return new ArrayBuilder(21, 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static BytesMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
