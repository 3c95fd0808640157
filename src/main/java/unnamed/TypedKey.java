/*
 * Mutable key that pairs a string with a type tag. Two keys are equal when the tags are the same
 * reference and the strings are equal. A null key makes equals throw for matching tags, and a null
 * tag makes hashCode throw.
 */
package unnamed;

public final class TypedKey {
    public String key;
    public TypeTag type;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypedKey)) {
            return false;
        }
        TypedKey typedKey = (TypedKey) obj;
        if (this.type == typedKey.type) {
            return this.key.equals(typedKey.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode() + (this.key.hashCode() * 31);
    }
}
