/*
 * Message type with a single shared default instance, which is registered with
 * GeneratedMessageLite when the class loads. Its t method answers operation codes by returning one
 * of these: a flag byte, schema info built from that default instance, a fresh instance, a
 * builder, or the default instance itself. The private fields hold the message's state, starting
 * from their default values.
 */
package unnamed;

public final class DefaultMessage extends GeneratedMessageLite {
    /**
     * Created and registered in the static block, so getDefaultInstance returns it once the class
     * is initialized.
     */
    private static final DefaultMessage DEFAULT_INSTANCE;
    static {
        DefaultMessage message = new DefaultMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(DefaultMessage.class, message);
    }

    @Override
    public final Object t(int operation, GeneratedMessageLite arg) {
        // Codes are 1-based: operation 3 maps to case 2 and yields the schema info. Codes outside
        // 1 to 6 return null.
        switch (operation - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                // The object array references LevelVerifier.INSTANCE, EntryMessage.class and
                // CategoryVerifier.INSTANCE among its string entries.
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {
                                "",
                                "",
                                "",
                                LevelVerifier.INSTANCE,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                EntryMessage.class,
                                "",
                                "",
                                CategoryVerifier.INSTANCE,
                                "",
                                "",
                                "",
                                "",
                        });
            }
            case 3: {
                return new DefaultMessage();
            }
            case 4: {
                return new ArrayBuilder(24, 0);
            }
            case 5: {
                return DefaultMessage.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    private int bitField0;
    private boolean flagOne;
    private double ratio;
    private int category;
    private boolean flagTwo;
    private boolean flagThree;
    private boolean flagFour;
    private boolean enabled;
    private String name = "";
    private String description = "";
    /**
     * Starts at 4 rather than 0, so a fresh instance holds level 4.
     */
    private int level = 4;
    private ProtoList emptyList = ProtoArrayList.EMPTY;
    private String title = "";
    private String subtitle = "";
    /**
     * Initialized from emptyList, which is declared earlier and so already holds
     * ProtoArrayList.EMPTY when this initializer runs.
     */
    private ProtoList items = emptyList;

    public static DefaultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
