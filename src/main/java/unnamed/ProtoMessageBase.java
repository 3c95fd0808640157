package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A generated message: its type answers the runtime's requests through dynamicMethod. */
public abstract class ProtoMessageBase {
    private static final Map<Class, ProtoMessageBase> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class type, ProtoMessageBase instance) {
        defaultInstances.put(type, instance);
    }

    /** Request 5 asks for a new builder. */
    public abstract Object dynamicMethod(int method, ProtoMessageBase arg);

    public Object createBuilder() {
        return dynamicMethod(5, null);
    }
}
