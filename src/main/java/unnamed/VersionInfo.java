/*
 * Lite proto message with an int version and a bit field, whose default instance is registered
 * when the class loads. dynamicMethod returns schema info naming VersionVerifier.INSTANCE, a new
 * instance, a MessageBuilder or the default.
 */
package unnamed;

public final class VersionInfo extends LiteProtoMessage {
    private static final VersionInfo DEFAULT_INSTANCE;
    private int bitField;
    private int version;

    static {
        VersionInfo defaultInstance = new VersionInfo();
        DEFAULT_INSTANCE = defaultInstance;
        LiteProtoMessage.registerDefaultInstance(VersionInfo.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes are reduced by one. So 1 gives the byte 1, 3 the info, 4 a new message, 5 a
        // MessageBuilder built with 0 and 6 the default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", VersionVerifier.INSTANCE});
            case 3:
                return new VersionInfo();
            case 4:
                return new MessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static VersionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
