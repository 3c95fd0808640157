/*
 * Holds a count and a settings byte string for the protobuf-lite runtime, which drives it through
 * dynamicMethod. One shared default instance is registered when the class loads and serves as the
 * prototype for builders and parsing. The static setters and clearCount change the given instance
 * in place.
 */
package unnamed;

/**
 * Generated protobuf message.
 */
public final class ProtoSettingsMessage extends GeneratedMessageLite {
    private int count;
    private ByteString settings;

    public ProtoSettingsMessage() {
        // settings starts as ByteString.EMPTY, not null; count starts at 0.
        this.settings = ByteString.EMPTY;
    }

    private static final ProtoSettingsMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoSettingsMessage();
        GeneratedMessageLite.registerDefaultInstance(ProtoSettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int op, GeneratedMessageLite parent) {
        // op is shifted by one: op 1 returns byte 1, op 3 the schema info, op 4 a new instance, op
        // 5 a builder and op 6 the default instance; op 2 and any other value give null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        "",
                });
            case 3:
                return new ProtoSettingsMessage();
            case 4:
                return new ProtoSettingsMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static void clearCount(ProtoSettingsMessage message) {
        message.count = 0;
    }

    public static void setSettings(ProtoSettingsMessage message, ByteStringChunk chunk) {
        message.settings = chunk;
    }

    public static ProtoSettingsMessageBuilder newBuilder() {
        return (ProtoSettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoSettingsMessage parseFrom(ByteString byteString, ExtensionRegistry extensionRegistry) {
        GeneratedMessageLite generatedMessageLite = DEFAULT_INSTANCE;
        return (ProtoSettingsMessage) GeneratedMessageLite.parseFrom(generatedMessageLite, byteString, extensionRegistry);
    }

    public final ByteString getSettings() {
        return this.settings;
    }

    public final int getCount() {
        return this.count;
    }
}
