/*
 * A protocol-buffer lite message with one int value; its shared default instance is built and
 * registered when the class loads.
 */
package unnamed;

public final class ProtoConfigMessage extends GeneratedMessageLite {

    private int value;
    private static final ProtoConfigMessage defaultInstance;

    static {
        defaultInstance = new ProtoConfigMessage();
        GeneratedMessageLite.registerDefaultInstance(ProtoConfigMessage.class, defaultInstance);
    }

    /**
     * Maps key minus one to a result: 0 gives byte 1, 1 null, 2 message info built over empty
     * strings, 3 a new message, 4 a new builder and 5 the default instance; any other key gives
     * null.
     */
    @Override
    public final Object t(int key, GeneratedMessageLite instance) {
        switch (key - 1) {

            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2:
                Object[] info = {""};
                return new RawMessageInfo(defaultInstance, "", info);

            case 3: // new msg
                return new ProtoConfigMessage();

            case 4:
                return new ProtoConfigBuilder();

            case 5:
                return defaultInstance;
        }
        return null;
    }

    /**
     * Sets value to 16 on the given instance.
     */
    public static void setDefaultValue(ProtoConfigMessage instance) {
        instance.value = 16;
    }

    /**
     * Takes the default instance's h() result and casts it to ProtoConfigBuilder.
     */
    public static ProtoConfigBuilder newBuilder() {
        return (ProtoConfigBuilder) defaultInstance.h();
    }

    public static ProtoConfigMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static ProtoConfigMessage getDefaultInstanceAlt() {
        return defaultInstance;
    }

    public final int getValue() {
        int value = this.value;
        return value;
    }
}
