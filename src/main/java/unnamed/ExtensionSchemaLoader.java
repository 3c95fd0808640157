package unnamed;

/**
 * Loaded reflectively so the lite schema still works when the full class is absent.
 */
public abstract class ExtensionSchemaLoader {
    public static final FQ liteExtensionSchema = new FQ();
    // Stays null when the full schema class can't be loaded
    public static final FQ fullExtensionSchema;

    static
    {
        FQ schema = null;
        try {
            schema = (FQ) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
        } catch (final Exception ignored) {}
        fullExtensionSchema = schema;
    }
}
