/*
 * Wraps a field's name string in an immutable value, created only through of() and printed as the
 * bare name.
 */
package unnamed;

/** The name of an encoded field. */
public final class FieldName {
    public final String name;

    private FieldName(String name) {
        this.name = name;
    }

    public static FieldName of(String name) {
        return new FieldName(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
