/*
 * Builds one composite message info factory when constructed, with the generated factory first and
 * the descriptor-based one second. That second one is found by reflection, and the shared empty
 * factory takes its place when the lookup fails.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

/**
 * Combines the generated message info factory with the descriptor-based one, when that one is available.
 */
public final class MessageSchemaRegistry {

    public final CompositeMessageInfoFactory2 messageInfoFactory;

    /**
     * A single shared instance, so every registry built after a failed lookup holds the same
     * fallback object.
     */
    public static final EmptyMessageInfoFactory fallbackFactory = new EmptyMessageInfoFactory();

    public MessageSchemaRegistry() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        final CompositeMessageInfoFactory2 factory = new CompositeMessageInfoFactory2(new MessageInfoFactory[]{
                GeneratedMessageInfoFactory.instance, MessageSchemaRegistry.getDescriptorMessageInfoFactory()});
        // reading the charset makes sure its holder class is initialized
        Charset charset = MessageCharsets.DEFAULT_CHARSET;
        this.messageInfoFactory = factory;
    }

    /**
     * Any failure is caught and answered with fallbackFactory: a missing class, no getInstance
     * method, an invocation error, or a result that is not a MessageInfoFactory.
     */
    private static MessageInfoFactory getDescriptorMessageInfoFactory() {
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
            java.lang.reflect.Method method = clazz.getDeclaredMethod("getInstance");
            return (MessageInfoFactory) method.invoke(null);
        } catch (Exception ignored) {
            return fallbackFactory;
        }
    }

}
