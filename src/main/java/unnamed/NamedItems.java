/*
 * Message with a name string and a repeated list of NamedEntry items. Its default instance is
 * created and registered with ProtoBaseMessage when the class loads. The getters return the stored
 * name and list directly.
 */
package unnamed;

public final class NamedItems extends ProtoBaseMessage {
    private static final NamedItems DEFAULT_INSTANCE;
    private int bitField;
    private String name;
    private ProtoList items;

    static {
        NamedItems baseInstance = new NamedItems();
        DEFAULT_INSTANCE = baseInstance;
        ProtoBaseMessage.registerDefaultInstance(NamedItems.class, baseInstance);
    }

    public NamedItems() {
        this.name = "";
        this.items = ProtoUtil.EMPTY_LIST;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Request numbers are shifted down by one. So 1 gives the byte 1, 3 the structural info
        // naming NamedEntry, 4 a new instance, 5 a ProtoBuilderMethod and 6 the default; anything
        // else gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new StructuralInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", NamedEntry.class});
            case 3:
                return new NamedItems();
            case 4:
                return new ProtoBuilderMethod(8, null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static NamedItems getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.name;
    }

    public final ProtoList getItems() {
        return this.items;
    }
}
