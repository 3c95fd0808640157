/*
 * Protocol-buffer message holding a repeated list of EntryMessage items. The shared default
 * instance is registered when the class loads and is the template for builders. dynamicMethod
 * answers the runtime's numbered requests for that instance, a new instance, a builder or
 * structural info.
 */
package unnamed;

public final class ListMessage extends ProtoBaseMessage {

    /**
     * Must be initialised before the static block below, which registers it.
     */
    private static final ListMessage DEFAULT_INSTANCE = new ListMessage();

    static {
        registerDefaultInstance(ListMessage.class, (ListMessage)DEFAULT_INSTANCE);
    }

    private ProtoList items = ProtoUtil.EMPTY_LIST;

    public static void addItem(final ListMessage message, final EntryMessage item) {
        ProtoList values = message.items;
        // A list that is not mutable is first replaced by a mutable copy. values is then read
        // again so that the add lands in the copy and not in the shared list.
        if (!((AbstractProtoList) values).mutable) {
            message.items = ProtoBaseMessage.mutableCopy(values);
        }
        values = message.items;
        values.add(item);
    }

    public static ListMessageBuilder newBuilder() {
        return (ListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(final int dynamicMethod) {

        // Requests are numbered from 1, so 4 selects case 3 and returns a fresh ListMessage, while
        // 0 or anything above 6 returns null.
        switch (dynamicMethod - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                final Object[] info = {"", EntryMessage.class};
                return new StructuralInfo(DEFAULT_INSTANCE, "", info);
            }
            case 3: {
                return new ListMessage();
            }
            case 4: {
                return new ListMessageBuilder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }

    public final EntryMessage getFirstItem() {
        return (EntryMessage) items.get(0);
    }

    public final ProtoList getItemsList() {
        return items;
    }
}
