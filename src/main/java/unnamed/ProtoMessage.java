/*
 * Message class in the style of generated protobuf-lite code, holding a name, description, value
 * and a packed int list. Static mutators change a passed instance, and one registered default
 * instance backs newBuilder, getDefaultInstance and dynamicMethod.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class ProtoMessage extends ProtoMessageBase {
    private static final ProtoParser PARSER = new ParserFactory(12);
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    /**
     * Presence bits; bit 0 is set once setName stores a name.
     */
    private int bitField;
    private String name;
    private ProtoListType items;
    private String description;
    private String value;

    static {
        ProtoMessageBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage() {
        items = PackedList.EMPTY;
        name = "";
        description = "";
        value = "";
    }

    /**
     * Appends the int 2 to items. A list that is not mutable is first copied into a mutable
     * PackedList with capacity 10 when empty or double its size otherwise, e.g. size 3 gives
     * capacity 6; a capacity below the stored count throws IllegalArgumentException.
     */
    public static void addItem(ProtoMessage message) {
        List itemsLiteList = message.items;
        if (!((ProtoListBase) itemsLiteList).isMutable) {
            int i = itemsLiteList.size();
            int i2 = i == 0 ? 10 : i + i;
            PackedList packedList = (PackedList) itemsLiteList;
            if (i2 < packedList.count) {
                throw new IllegalArgumentException();
            }
            message.items = new PackedList(Arrays.copyOf(packedList.data, i2), packedList.count, true);
        }
        ((PackedList) message.items).addInt(2);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase k) {
        // Codes after subtracting one: 0 yields byte 1, 2 a RawMessageInfo over the default
        // instance, 3 a new message, 4 a new builder, 5 the default instance, anything else null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 3) {
            return new ProtoMessage();
        }
        if (i2 == 4) {
            return new ProtoBuilder();
        }
        if (i2 != 2) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new RawMessageInfo(DEFAULT_INSTANCE,
                "",
                new Object[]{"", "", ProtoKeys.VERIFIER, "", "", ""});
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(ProtoMessage message, String str) {
        Objects.requireNonNull(str);
        message.bitField |= 1;
        message.name = str;
    }
}
