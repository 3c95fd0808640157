/*
 * Protobuf-style message holding an optional int value and a list of longs; bit 0 of bitField0
 * tracks whether the value is set. Static setters mutate a given instance directly, builders come
 * from the shared default instance, and dynamicMethod answers the framework's op codes.
 */
package unnamed;

import java.util.List;

public final class ValueList extends ProtoBaseMessage {
    private static final ValueList DEFAULT_INSTANCE = new ValueList();
    private int bitField0;
    private int value;
    private BaseCallback items = LongItemList.EMPTY;

    static {
        ProtoBaseMessage.registerDefault(ValueList.class, DEFAULT_INSTANCE);
    }

    public static void addAllItems(ValueList valueList, List values) {
        BaseCallback current = valueList.items;
        // An immutable list is swapped for a mutable copy before values are added.
        if (!((ProtoListBase) current).mutable) {
            valueList.items = ProtoBaseMessage.mutableCopyOf(current);
        }
        MessageBase.addAll(values, valueList.items);
    }

    public static void setValue(ValueList valueList, int i) {
        // Bit 0 records that the value was set, so hasValue stays true even for 0.
        valueList.bitField0 |= 1;
        valueList.value = i;
    }

    public final long getItemAt(int index) {
        LongItemList list = (LongItemList) this.items;
        // Validates the index before the raw array read.
        list.checkIndex(index);
        return list.values[index];
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean hasValue() {
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public final Object dynamicMethod(int opCode) {
        // Op codes are 1-based: opCode 4 hits case 3 and returns a new empty ValueList, while
        // opCode 1 returns the byte 1.
        switch (opCode - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", ""};
                return new StructuralInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ValueList();
            case 4:
                return new ValueListBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ValueListBuilder newBuilder() {
        return (ValueListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ValueList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
