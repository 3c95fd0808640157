/*
 * Supplies a new, unstarted HandlerThread on each call, named with a fixed prefix plus the index,
 * e.g. index 2 gives a name ending in ":2".
 */
package unnamed;

import android.os.HandlerThread;

public final class QueueThreadFactory implements Supplier {
    public final int index;

    public QueueThreadFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExoPlayer:MediaCodecQueueingThread:");
        return new HandlerThread(sb.append(index).toString());
    }
}
