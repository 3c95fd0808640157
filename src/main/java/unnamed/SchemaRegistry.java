/*
 * Resolves and caches one MessageSchema per message class. getSchemaFor first checks the
 * concurrent cache. On a miss it checks the class is an acceptable message type and builds
 * MessageInfo through the holder's factory. It then chooses a ReflectionSchema or a
 * StructuralSchema from the info's flags, syntax and whether the class is a GeneratedMessageBase.
 * The result is stored with putIfAbsent so every caller gets the same instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry DEFAULT = new SchemaRegistry();
    public final MessageInfoHolder schema;
    /**
     * Keyed by message Class with MessageSchema values, and shared by every thread using DEFAULT.
     */
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public SchemaRegistry() {
        this.schema = new MessageInfoHolder();
    }

    public final MessageSchema getSchemaFor(Class messageType) {
        Charset charset = Charsets.charset;
        if (messageType == null) {
            throw new NullPointerException("messageType");
        }

        MessageSchema result = (MessageSchema) this.cache.get(messageType);
        if (result == null) {
            Class generated = FactoryHolder.messageClass;
            // Rejection needs all three: the class is not a GeneratedMessageBase,
            // FactoryHolder.messageClass is non-null, and the class is not assignable to it. When
            // messageClass is null, any class passes.
            if (!GeneratedMessageBase.class.isAssignableFrom(messageType)) {
                if (generated != null && !generated.isAssignableFrom(messageType)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }

            MessageInfo messageInfo = this.schema.factory.create(messageType);
            ProtoMessageInfo info = (ProtoMessageInfo) messageInfo;
            // When flag bit 2 is set, a ReflectionSchema is built from the nested messageInfo,
            // paired as written with the full or lite factory and extension schema. Otherwise a
            // StructuralSchema is used.
            if ((info.flags & 2) == 2) {
                if (GeneratedMessageBase.class.isAssignableFrom(messageType)) {
                    result = new ReflectionSchema(FactoryHolder.fullFactory, ExtensionSchemaLoader.liteExtensionSchema, info.messageInfo);
                } else {
                    FieldFactory liteFactory = FactoryHolder.liteFactory;
                    ExtensionSchemaLite fullExtensionSchema = ExtensionSchemaLoader.fullExtensionSchema;
                    if (fullExtensionSchema == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    result = new ReflectionSchema(liteFactory, fullExtensionSchema, info.messageInfo);
                }
            } else {
                FieldInfoType infoType;
                FieldFactory fieldFactory;
                ExtensionSchemaLite extensionSchema;

                // withExtensions is false only when getSyntax() returns 2, since 2 - 1 = 1. Any
                // other value, for example 1, gives 0 != 1 and attaches an extension schema.
                boolean withExtensions = info.getSyntax() - 1 != 1;
                // Static reads kept for their class initialization
                int flagsValue = Flags.value;
                int schemaFlagsValue = SchemaFlags.value;
                // The GeneratedMessageBase check picks the FULL field type and fullFactory; every
                // other class gets LITE and liteFactory.
                if (GeneratedMessageBase.class.isAssignableFrom(messageType)) {
                    if (withExtensions) {
                        infoType = FieldInfoType.FULL;
                        fieldFactory = FactoryHolder.fullFactory;
                        extensionSchema = ExtensionSchemaLoader.liteExtensionSchema;
                    } else {
                        infoType = FieldInfoType.FULL;
                        fieldFactory = FactoryHolder.fullFactory;
                        extensionSchema = null;
                    }
                } else {
                    if (withExtensions) {
                        infoType = FieldInfoType.LITE;
                        fieldFactory = FactoryHolder.liteFactory;
                        extensionSchema = ExtensionSchemaLoader.fullExtensionSchema;
                        if (extensionSchema == null) {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                    } else {
                        infoType = FieldInfoType.LITE;
                        fieldFactory = FactoryHolder.liteFactory;
                        extensionSchema = null;
                    }
                }
                result = StructuralSchema.create(messageInfo, infoType, fieldFactory, extensionSchema);
            }
            // Two threads may build schemas for the same class at once. The first stored wins, and
            // the loser returns that stored one, so callers never see two schemas for one class.
            MessageSchema existing = (MessageSchema) this.cache.putIfAbsent(messageType, result);
            if (existing != null) {
                return existing;
            }
        }
        return result;
    }
}
