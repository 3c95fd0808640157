/*
 * Builds a TemplateMessage from a name, a copy of a byte array and a numeric kind, calling
 * copyOnWrite before each setter, and wraps the built message.
 */
package unnamed;

public final class ProtoWrapper  {

    public final TemplateMessage message;

    public static ProtoWrapper create(int i, String variantName, byte[] bytes) {
        ConfigBase configBase = TemplateMessage.newBuilder();
        configBase.copyOnWrite();
        TemplateMessage.setName((TemplateMessage) configBase.target, variantName);
        ByteValue value = ByteString.copyFrom(bytes, 0, bytes.length);
        configBase.copyOnWrite();
        TemplateMessage.setValue((TemplateMessage) configBase.target, value);
        // i = 1 gives type 2, i = 2 gives type 3, and every other value, including 0 and
        // negatives, gives 4.
        switch(i -1) {
            case 0:
                i = 2;
                break;
            case 1:
                i = 3;
                break;
            default:
                i = 4;
                break;
        }
        configBase.copyOnWrite();
        TemplateMessage.setType((TemplateMessage) configBase.target, i);
        return new ProtoWrapper((TemplateMessage) configBase.build());
    }

    public ProtoWrapper(TemplateMessage message) {
        this.message = message;
    }
}
