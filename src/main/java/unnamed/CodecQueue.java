package unnamed;

import android.media.MediaCodec;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/** Queues input buffers to a codec; the first error is kept in error. */
public class CodecQueue {
    public static final ArrayDeque pool = new ArrayDeque();
    public static final Object lock = new Object();

    public interface Callback {
        void flush();
    }

    public final MediaCodec codec;
    public final Callback callback;
    public final AtomicReference<RuntimeException> error = new AtomicReference<>();

    public CodecQueue(MediaCodec codec, Callback callback) {
        this.codec = codec;
        this.callback = callback;
    }
}
