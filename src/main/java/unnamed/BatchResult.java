/*
 * Holds an item list, its sender, a count and a timestamp in public final fields, and each field
 * can also be read through a static getter that takes the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BatchResult {
    public final List items;
    public final BatchSender sender;
    public final int count;
    public final long timestamp;

    /**
     * The list is stored as given, not copied, and count is passed in separately rather than taken
     * from the list's size.
     */
    public BatchResult(ArrayList items, BatchSender sender, int count, long timestamp) {
        this.items = items;
        this.sender = sender;
        this.count = count;
        this.timestamp = timestamp;
    }

    public static int getCount(BatchResult batchResult) {
        return batchResult.count;
    }

    public static long getTimestamp(BatchResult batchResult) {
        return batchResult.timestamp;
    }

    public static List getItems(BatchResult batchResult) {
        return batchResult.items;
    }

    public static BatchSender getSender(BatchResult batchResult) {
        return batchResult.sender;
    }
}
