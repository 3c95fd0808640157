/*
 * Lite protocol-buffer message holding a configuration group: strings, nested messages, flags,
 * byte data and repeated lists. Static setters write a field and set its presence bit in bitField.
 * Add methods make the target list mutable before appending. The static block builds and registers
 * the shared default instance, which getDefaultInstance, newBuilder and the t dispatcher all use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConfigGroup extends GeneratedMessageLite {
    private static final ConfigGroup defaultInstance;

    /**
     * Presence bits for optional fields, e.g. 1 for mode, 4 name, 8 description, 32 kind, 64
     * label, 128 filter, 8192 origin.
     */
    private int bitField = 0;

    private String name = "";
    private String description = "";
    private String summary = "";

    private RecordMessage record;
    private DetailMessage detail;

    private KindMessage kind;
    private String label = "";

    private FilterMessage filter;

    private OriginMessage origin;
    private int mode;

    private SorterMessage sorter;

    private boolean locked;
    private boolean expanded;
    private boolean active;
    private boolean hidden;

    private String prefix = "";
    private String hint = "";
    private ByteString bytes = ByteString.EMPTY;
    private String title = "";

    /**
     * Lists start as the shared immutable empty list and are copied on first write.
     */
    private ProtobufList entries = ProtobufArrayList.EMPTY_LIST;
    private ProtobufList pendingList = ProtobufArrayList.EMPTY_LIST;
    private ProtobufList pendingCopy = ProtobufArrayList.EMPTY_LIST;
    private ProtobufList tags = ProtobufArrayList.EMPTY_LIST;
    private ProtobufList labels = ProtobufArrayList.EMPTY_LIST;
    private ProtobufList extras = ProtobufArrayList.EMPTY_LIST;
    private ProtobufList values = ProtobufArrayList.EMPTY_LIST;
    static {
        defaultInstance = new ConfigGroup();
        GeneratedMessageLite.registerDefaultInstance(ConfigGroup.class, defaultInstance);
    }

    private MetaMessage meta;

    private int category;
    private int state;
    /**
     * Cached initialization state; 2 means not yet computed, and the t dispatcher overwrites it
     * with 1 or 0.
     */
    private byte memoizedInit = 2;

    // Answers the generated-message operations: init state, message info, new instance, builder, default instance.
    @Override
    public final Object t(int method, GeneratedMessageLite argument) {
        // Operation codes are shifted down by one, so operation 1 returns the cached state and
        // operation 2 (or any code without a case) stores 1 when argument is non-null and 0
        // otherwise.
        switch(method - 1) {
            case 0:
                return memoizedInit;
            default:
                memoizedInit = argument != null ? (byte)1 : 0;
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", ConfigMessage.class, "", "", "", "", "", "", ModeVerifier.INSTANCE, "", CategoryVerifier.INSTANCE, "", "", "", "", "", ItemMessage.class, "", "", "", "", "", "", "", DefaultMessage.class, "", "", "", "", ValueMessage.class, "", "", StateVerifier.INSTANCE};
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new ConfigGroup();
            case 4:
                return new ConfigGroupBuilder();
            case 5:
                return defaultInstance;
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public final List getEntriesList() {
        return this.entries;
    }

    public final String getName() {
        return this.name;
    }

    public static void setName(ConfigGroup group, String value) {
        // Throws NullPointerException on null before bitField changes.
        value.getClass();
        group.bitField |= 4;
        group.name = value;
    }

    public static void setDescription(ConfigGroup group, String value) {
        // Null check, as in setName.
        value.getClass();
        group.bitField |= 8;
        group.description = value;
    }

    public static void setKind(ConfigGroup group, KindMessage value) {
        group.kind = value;
        group.bitField |= 32;
    }

    /**
     * Unlike setName there is no null check, so a null label is stored as-is.
     */
    public static void setLabel(ConfigGroup group, String value) {
        group.bitField |= 64;
        group.label = value;
    }

    public static void clearLabel(ConfigGroup group) {
        // -65 is every bit except 64, so only the label's presence bit is cleared.
        group.bitField &= -65;
        // Restores the default instance's label, which is the empty string.
        group.label = getDefaultInstance().label;
    }

    public static void setFilter(ConfigGroup group, FilterMessage value) {
        group.filter = value;
        group.bitField |= 128;
    }

    public static void setOrigin(ConfigGroup group, OriginMessage value) {
        group.origin = value;
        group.bitField |= 8192;
    }

    public static void setMode(ConfigGroup group, int value) {
        // Stores one less than the given value, e.g. setMode(g, 3) keeps 2.
        group.mode = value - 1;
        group.bitField |= 1;
    }

    public static void addEntry(ConfigGroup group, ConfigMessage entry) {
        ProtobufList list = group.entries;
        // An immutable list, such as the shared empty one, is swapped for a mutable copy first so
        // shared state is never changed.
        if (!((MutabilityCheckable)list).isMutable) {
            group.entries = GeneratedMessageLite.mutableCopy(list);
        }

        group.entries.add(entry);
    }

    public static void addAllTags(ConfigGroup group, ArrayList values) {
        ProtobufList list = group.tags;
        // Same copy-on-write step as addEntry.
        if (!((MutabilityCheckable)list).isMutable) {
            group.tags = GeneratedMessageLite.mutableCopy(list);
        }

        AbstractMessageLite.addAll(values, group.tags);
    }

    public static void addAllLabels(ConfigGroup group, ArrayList values) {
        ProtobufList list = group.labels;
        // Same copy-on-write step as addEntry.
        if (!((MutabilityCheckable)list).isMutable) {
            group.labels = GeneratedMessageLite.mutableCopy(list);
        }

        AbstractMessageLite.addAll(values, group.labels);
    }

    public final String getLabel() {
        return this.label;
    }

    public static ConfigGroupBuilder newBuilder() {
        // Builds from the registered default instance and casts the result.
        return (ConfigGroupBuilder)defaultInstance.createBuilder();
    }

    public static ConfigGroup getDefaultInstance() {
        return defaultInstance;
    }

}
