/*
 * Lite protocol-buffer message holding a version number and a nested policy message. The class
 * registers its default instance at load, and newBuilder and parseFrom both start from that
 * instance. Its dispatch method answers the runtime's requests for schema info, new instances and
 * builders.
 */
package unnamed;

public final class SecurityConfigMessage
        extends GeneratedMessageLite {
    private static final SecurityConfigMessage defaultInstance = new SecurityConfigMessage();
    private int bitField0;
    private PolicyMessage policy;
    private int version;

    static {
        GeneratedMessageLite.registerDefaultInstance(SecurityConfigMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int what, GeneratedMessageLite generatedMessageLite) {
        // Codes are shifted down by one; case 0 always reports 1, and codes without a case return
        // null.
        switch (what - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", ""});
            }
            case 3: {
                return new SecurityConfigMessage();
            }
            case 4: {
                return new SecurityConfigBuilder();
            }
            case 5: {
                return defaultInstance;
            }
        }
        return null;
    }

    public static final SecurityConfigBuilder newBuilder() {
        // The builder is created from the default instance, so it starts with version 0 and no
        // policy.
        return (SecurityConfigBuilder) defaultInstance.createBuilder();
    }

    public static SecurityConfigMessage parseFrom(ByteString data, ExtensionRegistry registry) {
        return (SecurityConfigMessage) GeneratedMessageLite.parseFrom(defaultInstance, data, registry);
    }

    public static SecurityConfigMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static SecurityConfigMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final int getVersion() {
        return this.version;
    }

    public final PolicyMessage getPolicy() {
        PolicyMessage v = this.policy;
        // An unset policy reads as PolicyMessage's default instance, never null.
        return v == null ? PolicyMessage.getDefaultInstance() : v;
    }

    /**
     * The static setters write straight into the given message's fields and leave bitField0
     * unchanged.
     */
    public static void setPolicy(SecurityConfigMessage msg, PolicyMessage p) {
        SecurityConfigMessage message = msg;
        message.policy = p;
    }

    public static void setVersion(SecurityConfigMessage msg, int i) {
        SecurityConfigMessage message = msg;
        message.version = i;
    }
}
