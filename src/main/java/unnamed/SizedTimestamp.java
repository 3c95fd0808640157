/*
 * Message with an int size and a long timestamp, each paired with a presence bit in bitField. The
 * static setters store a value and set its bit, and hasSize and hasTimestamp read those bits. A
 * field set to 0 therefore still reads as present.
 */
package unnamed;

public final class SizedTimestamp extends ProtoBaseMessage {
    private static final SizedTimestamp DEFAULT_INSTANCE;
    private int bitField;
    private int size;
    private long timestamp;

    static {
        SizedTimestamp bravoInstance = new SizedTimestamp();
        DEFAULT_INSTANCE = bravoInstance;
        ProtoBaseMessage.registerDefaultInstance(SizedTimestamp.class, bravoInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request number is reduced by one. So 1 gives the byte 1, 3 the structural info, 4 a
        // new message, 5 a SizedTimestampBuilder and 6 the default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new StructuralInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new SizedTimestamp();
            case 4:
                return new SizedTimestampBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SizedTimestampBuilder newBuilder() {
        return (SizedTimestampBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SizedTimestamp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setSize(SizedTimestamp message, int i) {
        // Bit 1 marks size as set and setTimestamp uses bit 2, so the two flags stay independent.
        message.bitField |= 1;
        message.size = i;
    }

    public static void setTimestamp(SizedTimestamp message, long j) {
        message.bitField |= 2;
        message.timestamp = j;
    }

    public final int getSize() {
        return this.size;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * For example, after setSize(m, 0) alone bitField is 1, so hasSize is true and hasTimestamp is
     * false.
     */
    public final boolean hasTimestamp() {
        return (bitField & 2) != 0;
    }

    public final boolean hasSize() {
        return (bitField & 1) != 0;
    }
}
