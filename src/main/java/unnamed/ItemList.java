/*
 * Lite message holding a repeated item list and an int bit field, with a default instance
 * registered when the class loads. dynamicMethod answers numbered requests with schema info naming
 * ListItem, a new instance, a DefaultEncoder builder or the default. The static helpers change a
 * given message's list and bit field directly.
 */
package unnamed;

public final class ItemList extends LiteMessage {
    private static final ItemList DEFAULT_INSTANCE;
    private IntList items;
    private int bitField;

    static {
        ItemList df = new ItemList();
        DEFAULT_INSTANCE = df;
        LiteMessage.registerDefaultInstance(ItemList.class, df);
    }

    public ItemList() {
        this.items = ProtoArrayList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage message) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ListItem.class});
            case 3:
                return new ItemList();
            case 4:
                return new DefaultEncoder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static DefaultEncoder newBuilder() {
        return (DefaultEncoder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addItem(ItemList itemList, ListItem item) {
        IntList intList = itemList.items;
        AbstractProtoList protoList = (AbstractProtoList) intList;
        // When the current list is not mutable, it is replaced with a mutable copy before the add.
        // The list held before the call is therefore left unchanged, and later adds reuse the
        // copy.
        if (!protoList.isMutable) {
            itemList.items = LiteMessage.mutableCopy(intList);
        }
        itemList.items.add(item);
    }

    public static void setBitField(ItemList itemList, int bitField) {
        // Overwrites the whole bit field rather than setting a single bit.
        itemList.bitField = bitField;
    }
}
