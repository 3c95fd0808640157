/*
 * Protobuf-lite style message with two byte-string fields whose presence is recorded in a bit
 * field. A single default instance is created and registered in the static initializer, and
 * dispatch answers framework requests by numeric code.
 */
package unnamed;

public final class SchemaMessage extends GeneratedMessageLite {
    private static final SchemaMessage defaultInstance;
    private int bitField0;
    /**
     * Starts at 2; only the default branch of dispatch replaces it, with 1 or 0.
     */
    private byte memoizedIsInitialized = 2;
    private ByteString firstSource = ByteString.EMPTY;
    private ByteString secondSource = ByteString.EMPTY;

    /**
     * Bit 1 marks the first source as set and bit 2 the second; the other setter works the same
     * way.
     */
    public static void setFirstSource(SchemaMessage schemaMessage, ByteStringChunk byteStringChunk) {
        schemaMessage.bitField0 |= 1;
        schemaMessage.firstSource = byteStringChunk;
    }

    public static void setSecondSource(SchemaMessage schemaMessage, ByteStringChunk byteStringChunk) {
        schemaMessage.bitField0 |= 2;
        schemaMessage.secondSource = byteStringChunk;
    }

    static {
        // Registered before any other use of the class, so lookups by class find this instance.
        SchemaMessage schemaMessage = new SchemaMessage();
        defaultInstance = schemaMessage;
        GeneratedMessageLite.registerDefaultInstance(SchemaMessage.class, schemaMessage);
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object dispatch(int i, GeneratedMessageLite generatedMessageLite) {
        // Codes are shifted down by one: 1 returns the memoized flag, 3 message info, 4 a new
        // instance, 5 a builder, 6 the default instance; any other code stores 1 if the argument
        // is non-null, else 0, and returns null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", ""});
            case 3:
                return new SchemaMessage();
            case 4:
                return new SchemaMessageBuilder();
            case 5:
                return defaultInstance;
            default:
                this.memoizedIsInitialized = (byte) (generatedMessageLite != null ? 1 : 0);
                return null;
        }
    }

    /**
     * Builder comes from the default instance and is cast to SchemaMessageBuilder.
     */
    public static SchemaMessageBuilder newBuilder() {
        return (SchemaMessageBuilder) defaultInstance.createBuilder();
    }

    public static SchemaMessage getDefaultInstance() {
        return defaultInstance;
    }
}
