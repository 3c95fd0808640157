package unnamed;

import android.os.HandlerThread;

public final class QueueThreadFactory implements ObjectFactory {
    public final int index;

    public QueueThreadFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object create() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExoPlayer:MediaCodecQueueingThread:");
        return new HandlerThread(StringUtil.appendNumber(index, sb.toString()));
    }
}
