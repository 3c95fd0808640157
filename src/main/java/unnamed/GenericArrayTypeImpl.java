/*
 * Implements java.lang.reflect.GenericArrayType around a component type passed through
 * AbstractStyleHolder.f at construction. It equals any GenericArrayType for which
 * AbstractStyleHolder.C returns true, hashes as its component type, and prints as
 * AbstractStyleHolder.e0 of the component followed by "[]".
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = AbstractStyleHolder.f(type);
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GenericArrayType
                && AbstractStyleHolder.C(this, (GenericArrayType) other);
    }

    @Override
    public int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public String toString() {
        return AbstractStyleHolder.e0(this.componentType) + "[]";
    }
}
