/*
 * A protocol-buffer lite message whose default instance is registered at class load and whose
 * parser reads bytes into it through the base class.
 */
package unnamed;

public final class ProtoEmptyMessage extends GeneratedMessageLite {
    private static final ProtoEmptyMessage defaultInstance;
    private int value;


    static {
        defaultInstance = new ProtoEmptyMessage();
        GeneratedMessageLite.registerDefaultInstance(ProtoEmptyMessage.class, defaultInstance);
    }


    /**
     * Key 1 gives byte 1, 2 null, 3 info over an empty string, 4 a new message, 5 an ArrayBuilder
     * with a null tag and 6 the default instance; other keys give null.
     */
    @Override
    public final Object t(int key, GeneratedMessageLite instance) {
        switch (key - 1) {
            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2:
                Object[] info = {
                        "",

                };
                return new RawMessageInfo(defaultInstance, "", info);
            case 3:
                return new ProtoEmptyMessage();
            case 4:
                return new ArrayBuilder((ConstructorTag) null);
            case 5:
                return defaultInstance;
        }
        return null;
    }

    public static ProtoEmptyMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static ProtoEmptyMessage getDefaultInstanceAlt() {
        return defaultInstance;
    }

    /**
     * Parses the bytes with the extension registry against the default instance and casts the
     * result.
     */
    public static ProtoEmptyMessage parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistryLite) {
        ProtoEmptyMessage defaultInstance;
        defaultInstance = (ProtoEmptyMessage) GeneratedMessageLite.parseFrom(ProtoEmptyMessage.defaultInstance, bytes, extensionRegistryLite);
        return defaultInstance;
    }

}
