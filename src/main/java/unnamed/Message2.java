/*
 * Holds a protobuf-lite style message whose strings all start as "" and whose five lists all start
 * as the shared ProtoUtil.EMPTY. The static initializer builds DEFAULT_INSTANCE and registers it,
 * and newBuilder and dynamicMethod work from that instance. dynamicMethod answers the runtime's
 * numbered requests. List writes replace a shared or immutable list instead of changing it in
 * place.
 */
package unnamed;

import java.util.List;

public final class Message2 extends ProtoBaseMessage {
    /**
     * Presence bits: 1 for title and 2 for region, read by hasTitle and hasRegion.
     */
    private int bitField0;
    private long timestamp;
    private int count;
    private boolean enabled;
    private String title;
    private ProtoList firstList;
    private ProtoList itemList;
    private ProtoList secondList;
    private String description;
    private ProtoList thirdList;
    private ProtoList fourthList;
    private String ownerName;
    private String region;
    private String label;
    private String summary;

    private static final Message2 DEFAULT_INSTANCE;

    public Message2() {
        // All five lists share one empty list, so any write must first swap in a mutable copy.
        ProtoList empty = ProtoUtil.EMPTY;
        title = "";
        firstList = empty;
        itemList = empty;
        secondList = empty;
        description = "";
        thirdList = empty;
        fourthList = empty;
        ownerName = "";
        region = "";
        label = "";
        summary = "";
    }

    public static void setItem(Message2 message, int index, LabelSource labelSource) {
        ProtoList protoList = message.itemList;
        // Copy on write: an immutable list, such as the shared empty one, is replaced by a mutable
        // copy before set changes it.
        if (!((ProtoListBase) protoList).isMutable) {
            message.itemList = ProtoBaseMessage.mutableCopy(protoList);
        }
        message.itemList.set(index, labelSource);
    }

    public static void clearSecondList(Message2 message) {
        // Points back at the shared empty list instead of clearing in place, so anyone holding the
        // old list keeps its contents.
        message.secondList = ProtoUtil.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // method - 1: 0 = initialization flag, 2 = message info, 3 = new instance, 4 = new builder, 5 = default instance
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] args = new Object[]{"", "", "", "", "", FirstListEntry.class, "", LabelSource.class, "", SecondListEntry.class, "", "", "", ThirdListEntry.class, "", FourthListEntry.class, "", "", "", ""};
                Message2 defaultInstance = DEFAULT_INSTANCE;

                return new StructuralInfo(defaultInstance, "", args);
            case 3:
                return new Message2();
            case 4:
                return new Message2Builder();
            case 5:
                return DEFAULT_INSTANCE;
            // Any other code, such as method 7, yields null.
            default:
                return null;
        }
    }

    public static Message2Builder newBuilder() {
        return (Message2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Message2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Message2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    /**
     * Returns the field itself, possibly the shared empty list, not a copy.
     */
    public final List getSecondList() {
        return this.secondList;
    }

    public final ProtoList getFourthList() {
        return fourthList;
    }

    public final ProtoList getThirdList() {
        return thirdList;
    }

    public final List getFirstList() {
        return firstList;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasRegion() {
        return (bitField0 & 2) != 0;
    }

    public final boolean hasTitle() {
        return (bitField0 & 1) != 0;
    }

    public final int getThirdCount() {
        return thirdList.size();
    }

    public final int getItemCount() {
        return this.itemList.size();
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final LabelSource getItem(int index) {
        return (LabelSource) itemList.get(index);
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getRegion() {
        return this.region;
    }

    static {
        // DEFAULT_INSTANCE is assigned inside this call at class initialization, before newBuilder
        // or dynamicMethod can use it.
        ProtoBaseMessage.registerDefaultInstance(Message2.class, DEFAULT_INSTANCE = new Message2());
    }
}
