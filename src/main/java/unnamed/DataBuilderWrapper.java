/*
 * Builder for ItemListMessage. The getters read the message held in target. add turns a
 * ProtoWrapperItem into a message with buildPartial before appending it, and calls copyOnWrite
 * first, as every change made here does.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class DataBuilderWrapper extends BaseLabelProvider {

    public DataBuilderWrapper() {
        super(ItemListMessage.getDefaultInstance());
    }

    public final long getTimestamp() {
        return ((ItemListMessage) target).getEndTime();
    }

    /**
     * End time minus start time: for start 1000 and end 4000 this gives 3000.
     */
    public final long getDuration() {
        return ((ItemListMessage) target).getEndTime() - ((ItemListMessage) target).getStartTime();
    }

    public final void add(final ProtoWrapperItem value) {
        copyOnWrite();
        ItemListMessage.addItem((ItemListMessage) target, (ItemMessage) value.buildPartial());
    }

    public final ItemMessage getItem(final int index) {
        return ((ItemListMessage) target).getItem(index);
    }

    public final String getName() {
        return ((ItemListMessage) target).getName();
    }

    /**
     * The list is read-only, so callers must use add to change the items.
     */
    public final List getItems() {
        return Collections.unmodifiableList(((ItemListMessage) target).getItemsList());
    }
}
