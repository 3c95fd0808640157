/*
 * Builds two extension schemas once at class load: a plain SchemaBase and one created reflectively
 * from a class that may be absent.
 */
package unnamed;

public abstract class ProtoSchemaLoader {

    public static final SchemaBase EXTENSION_SCHEMA_LITE;
    public static final SchemaBase EXTENSION_SCHEMA_FULL;

    static {
        EXTENSION_SCHEMA_LITE = new SchemaBase();
        SchemaBase schema = null;
        try {
            java.lang.Class<?> schemaClass = Class.forName("com.google.protobuf.ExtensionSchemaFull");
            // Needs a no-argument constructor; any reflection or cast failure leaves schema null.
            schema = ((SchemaBase) schemaClass.getDeclaredConstructor().newInstance());
        }
        catch (Exception e) {
            // the full schema is optional; stays null when unavailable
        }

        EXTENSION_SCHEMA_FULL = schema;
    }
}
