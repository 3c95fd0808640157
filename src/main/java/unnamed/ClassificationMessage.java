/*
 * Lite protocol-buffer message whose dispatch method answers the runtime's requests: memoized
 * initialization state, schema info, new instances, builders, and the shared default instance
 * registered when the class loads.
 */
package unnamed;

public final class ClassificationMessage extends GeneratedMessageLite {

    private static final ClassificationMessage defaultInstance;

    static {
        ClassificationMessage instance;
        instance = new ClassificationMessage();
        defaultInstance = instance;
        GeneratedMessageLite.registerDefaultInstance(ClassificationMessage.class, instance);
    }

    private int bitField0;
    private byte memoizedIsInitialized = 2;
    private IntList labels = IntArrayList.EMPTY;
    private ClassificationDetails classification;
    private ByteString name = ByteString.EMPTY;
    /**
     * summary and extra start as the same empty ByteString reference as name.
     */
    private ByteString summary = name;
    private ByteString extra = summary;
    private int score;

    @Override
    public final Object dispatch(int i, GeneratedMessageLite generatedMessageLite) {
        // The request code is shifted down by one. Case 0 returns the memoized byte, which starts
        // at 2. Any unmatched code stores 1 when the argument is non-null and 0 otherwise, then
        // returns null.
        switch (i - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] objArr = {"", "", "", SchemaMessage.class, "", "", "", ""};
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ClassificationMessage();
            case 4:
                return new ArrayBuilder(17, 0);
            case 5:
                return defaultInstance;
            default:
                memoizedIsInitialized = generatedMessageLite != null ? (byte) 1 : (byte) 0;
                return null;
        }
    }

    public static ClassificationMessage getDefaultInstance() {
        return defaultInstance;
    }
}
