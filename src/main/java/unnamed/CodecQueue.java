package unnamed;

import java.util.ArrayDeque;

public class CodecQueue {
    public static ArrayDeque pool;

    public static Object lock;

    public Object callback;

    public Object codec;

    public Object error;
}
