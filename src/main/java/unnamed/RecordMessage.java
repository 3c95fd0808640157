/*
 * Carries a name, label, timestamp, bit field and nested details for the protobuf-lite runtime. It
 * registers one shared default instance when the class loads and answers the runtime's requests
 * through dynamicMethod.
 */
package unnamed;

/**
 * Generated protobuf message.
 */

public final class RecordMessage extends GeneratedMessageLite {
    private String name;
    private String label;
    private long timestamp;
    private int bits;
    private RecordDetailsMessage details;

    /**
     * Strings start empty rather than null; details stays null until set.
     */
    public RecordMessage() {


        this.name = "";
        this.label = "";
    }

    private static final RecordMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new RecordMessage();
        GeneratedMessageLite.registerDefaultInstance(RecordMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int op, GeneratedMessageLite parent) {
        // Same op shift as the settings message, except that op 5 returns a fresh ArrayBuilder(13,
        // 0) instead of a type-specific builder.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                });
            case 3:
                return new RecordMessage();
            case 4:
                return new ArrayBuilder(13, 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static RecordMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
