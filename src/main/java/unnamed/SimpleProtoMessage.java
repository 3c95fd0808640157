/*
 * Lite protobuf message with two int fields, whose single registered default instance serves as
 * both parsing prototype and builder source. dispatch answers the framework's numbered requests
 * with the default, a new message, a builder or message info, and parseFrom parses partially
 * against the default.
 */
package unnamed;

public final class SimpleProtoMessage extends GeneratedMessageLite {
  private static final SimpleProtoMessage DEFAULT_INSTANCE;
  private int id_;
  private int value_;

  @Override
  public final Object dispatch(int method, GeneratedMessageLite extra) {
    // After subtracting 1: method 1 returns byte 1, 3 message info, 4 a new message, 5 a builder
    // and 6 the default instance; any other value, including 2, returns null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{ "", "" });
      case 3:
        return new SimpleProtoMessage();
      case 4:
        return new MessageBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public final int getId() {
    return id_;
  }

  static {
    DEFAULT_INSTANCE = new SimpleProtoMessage();
    // Registration must run after DEFAULT_INSTANCE is assigned, since dispatch, parseFrom and
    // newBuilder all rely on it.
    GeneratedMessageLite.registerDefaultInstance(SimpleProtoMessage.class, DEFAULT_INSTANCE);
  }

  public static SimpleProtoMessage parseFrom(ByteString byteString, ExtensionRegistry extensionRegistry) {
    return (SimpleProtoMessage) GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
  }

  public static SimpleProtoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static MessageBuilder newBuilder() {
    return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Static setter that writes id_ directly on the given message, bypassing the builder.
   */
  public static void setId(SimpleProtoMessage protoMessage, int id) {
    protoMessage.id_ = id;
  }
}
