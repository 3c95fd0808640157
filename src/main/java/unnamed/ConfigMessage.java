/*
 * Message type whose setters record which fields are present in bitField0_. A default instance is
 * registered with MessageBase at class load, and dispatchMethod answers MessageBase's numbered
 * requests.
 */
package unnamed;

public final class ConfigMessage extends MessageBase {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int bitField0_;
    private int code_;
    private SourceData source_;
    private ClassificationMessage user_;
    private int level_;
    private int kind_;
    /**
     * Cached initialization answer: 2 until dispatchMethod stores 1 or 0.
     */
    private byte initialized = 2;
    private String name_ = "";
    private ProtoListType items_ = PackedList.EMPTY;
    private String tag_ = "";
    private StringListField entries_ = StringListImpl.EMPTY;

    static {
        MessageBase.registerDefault(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Appends an entry; getClass() throws NullPointerException on null. A list whose mutable flag
     * is off, such as the shared empty one, is first replaced with a mutable copy, so that list is
     * not written in place.
     */
    public static void setEntries(ConfigMessage message, String entry) {
        entry.getClass();
        StringListField entries = message.entries_;
        if (!((TrackedList) entries).mutable) {
            message.entries_ = MessageBase.mutableCopy(entries);
        }

        message.entries_.add(entry);
    }

    @Override
    public final Object dispatchMethod(int method, MessageBase other) {
        // The request number minus one picks the action: 0 returns the cached initialized byte, 2
        // schema info built from the default instance, 3 a new empty message, 4 a new builder and
        // 5 the default instance. Any other value stores 1 or 0 in initialized, depending on
        // whether other is non-null, and returns null.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            this.initialized = other != null ? (byte) 1 : (byte) 0;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ConfigMessageBuilder();
                }
                return new ConfigMessage();
            }
            Object[] objects = {"", "", "", "", "", "", "", "", "", KindValues.verifier, ""};
            return new EncodedMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        return this.initialized;
    }

    public static void setCode(ConfigMessage message, int code) {
        // Each setter sets its own presence bit: code 0x1, name 0x2, source 0x4, kind 0x40.
        message.bitField0_ |= 1;
        message.code_ = code;
    }

    public static void setName(ConfigMessage message, String name) {
        name.getClass();
        message.bitField0_ |= 2;
        message.name_ = name;
    }

    public static void setSource(ConfigMessage message, SourceData source) {
        message.source_ = source;
        message.bitField0_ |= 4;
    }

    public static void setKind(ConfigMessage message, int kind) {
        // Stored one lower than passed, so setKind(m, 3) keeps 2 in kind_.
        message.kind_ = kind - 1;
        message.bitField0_ |= 0x40;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getEntryCount() {
        return this.entries_.size();
    }

    public final String getName() {
        return this.name_;
    }
}
