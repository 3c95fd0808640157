/*
 * Assembles a composite info factory from two parts: the generated factory first, then a
 * descriptor-based factory loaded by reflection, or a fallback when that factory cannot be loaded
 * or invoked.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class MessageInfoHolder {
    public static final FallbackInfoFactory fallbackFactory = new FallbackInfoFactory();
    public final CompositeInfoFactory factory;

    public MessageInfoHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        InfoFactory infoFactory;
        InfoFactory[] factories = new InfoFactory[2];
        factories[0] = GeneratedInfoFactories.instance;
        // The descriptor-based factory is used when it is on the classpath.
        try {
            infoFactory = (InfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            // Any failure, whether the class is missing or its getInstance call throws, selects
            // the shared fallback instance.
            infoFactory = fallbackFactory;
        }
        factories[1] = infoFactory;
        CompositeInfoFactory compositeFactory = new CompositeInfoFactory(factories);
        Charset charset = CharsetHolder.charset;
        this.factory = compositeFactory;
    }
}
