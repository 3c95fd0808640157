/*
 * Protobuf message holding a name, start and end times, an int state and a repeated list of
 * ListItem. Static setters write into a given instance and record presence in bitField: name 0x1,
 * start 0x2, end 0x4, with state tested against 0x8. List mutators first call
 * ensureItemsIsMutable, so a shared immutable list such as the EMPTY default is copied before any
 * change. dynamicMethod answers the runtime by number with the initialized flag, schema info, a
 * new instance, a builder or the default instance.
 */
package unnamed;

import java.util.List;

/**
 * Protobuf message with a name, a state, a start and end time and a list of {@link ListItem}s.
 */
public  final class ItemListMessage extends ProtoBaseMessage {
    /**
     * Field initializers run before the static block, so this instance already exists when it is
     * registered below.
     */
    private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();

    private int bitField;

    private long startTime;

    private long endTime;

    private int state;

    /**
     * Starts as the shared EMPTY list, so every mutator must go through ensureItemsIsMutable
     * before changing it.
     */
    private ProtoList items =  ProtoArrayList.EMPTY;

    private String name = "";

    static {
        ProtoBaseMessage.registerDefaultInstance(
            ItemListMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Resets to the shared empty list instead of clearing the current one; the next add copies it
     * again through ensureItemsIsMutable.
     */
    public static void clearItems(ItemListMessage self) {
        self.items = ProtoArrayList.EMPTY;
    }

    /**
     * Replaces the items list with a mutable copy when it is not mutable.
     */
    public final void ensureItemsIsMutable() {
        ProtoList tmp =  items;
        // For example, after clearItems the first addItem sees an immutable list and replaces it
        // with a fresh mutable copy before adding.
        if (!((BaseProtoList) tmp).isMutable)  {
            items =  ProtoBaseMessage.mutableCopy(tmp);
        }
    }

    @Override
    public final Object dynamicMethod(int method)  {
        // The switch works on method - 1: method 1 returns 1, 3 the schema info, 4 a new message,
        // 5 a builder and 6 the default instance; method 2 and any other value return null.
        switch (method - 1) {
            case 0:  {
                    return (byte) 1;
                }
            case 2:  {
                    java.lang.Object[] objects = new java.lang.Object[] {
                                "",
                                "",
                                ListItem.class,
                                "",
                                "",
                                "",
                                ""
                            };
                    String info =
                        "";
                    return new StructuralInfo(DEFAULT_INSTANCE,
                            info, objects);
                }
            case 3:  {
                    return new ItemListMessage();
                }
            case 4:  {
                    return new DataBuilderWrapper();
                }
            case 5:  {
                    return DEFAULT_INSTANCE;
                }
            default:  {
                    return null;
                }
        }
    }

    public static void addItem(
        ItemListMessage self,
        ListItem value) {
            self.ensureItemsIsMutable();
            self.items.add(value);
    }

    public static void addAllItems(
        ItemListMessage self,
        Iterable values) {
            self.ensureItemsIsMutable();
            ProtoCollections.addAll(
                values, self.items);
    }

    public static void removeItem(
        ItemListMessage self,
        int index) {
            self.ensureItemsIsMutable();
            self.items.remove(index);
    }

    public static void setName(
        ItemListMessage self,
        String value) {
            // getClass() throws NullPointerException on a null name before the presence bit is
            // set, so null is never stored.
            value.getClass();
        self.bitField    |= 0x00000001;

        self.name      = value;

    }

    public static void setStartTime(
        long value, ItemListMessage self) {
        // Unlike setName, the value comes before the message here; only the start-time bit 0x2 is
        // set.
        self.bitField     |= 0x00000002;

        self.startTime = value;
    }

    public static void setEndTime(
        long value, ItemListMessage self) {
        self.bitField     |= 0x00000004;

        self.endTime = value;
    }

    public static DataBuilderWrapper newBuilder() {
        // The builder is made from the default instance, the same kind of object dynamicMethod
        // returns for method 5.
        return (DataBuilderWrapper) DEFAULT_INSTANCE
               .createBuilder();
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setItem(
        ItemListMessage self,
        int index,
        ListItem value) {
            self.ensureItemsIsMutable();
            self.items.set(index, value);
    }

    /**
     * @return Whether the state field is set.
     */
    public final boolean hasState() {
        return (bitField & 0x00000008) != 0;
    }

    /**
     * @return Whether the end time field is set.
     */
    public final boolean hasEndTime() {
        return (bitField & 0x00000004) != 0;
    }

    /**
     * @return Whether the start time field is set.
     */
    public final boolean hasStartTime() {
        return (bitField & 0x00000002) != 0;
    }

    /**
     * @return The state.
     */
    public final int getState() {
        return state;
    }

    /**
     * @return The number of items.
     */
    public final int getItemsCount() {
        return items.size();
    }

    /**
     * @return The end time.
     */
    public final long getEndTime() {
        return endTime;
    }

    /**
     * @return The start time.
     */
    public final long getStartTime() {
        return startTime;
    }

    /**
     * @return The item at the given index.
     */
    public final ListItem getItem(int index) {
        return (ListItem) items.get(index);
    }

    /**
     * @return The name.
     */
    public final String getName() {
        return name;
    }

    /**
     * @return The items.
     */
    public final List getItemsList() {
        // Returns the stored list object itself, which may be the shared EMPTY list or the mutable
        // copy.
        return items;
    }
}
