/*
 * Implements ParameterizedType for types built at runtime and stores the owner, raw type and
 * arguments after canonicalizing them. Equality is decided by AbstractStyleHolder.typesEqual, so
 * an instance can equal other ParameterizedType implementations. The constructor checks owner
 * rules and arguments, and the argument array is cloned on the way in and on the way out, so
 * callers cannot change the stored arguments.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        // Require an owner type if the raw type needs it
        if (rawType instanceof Class<?>) {
            Class rawTypeAsClass = (Class<?>) rawType;
            // A non-static nested class needs an owner: raw type Map.Entry is static and passes
            // with a null owner, while an inner class with a null owner fails checkArgument.
            boolean isStaticOrTopLevelClass = Modifier.isStatic(rawTypeAsClass.getModifiers())
                    || rawTypeAsClass.getEnclosingClass() == null;
            AbstractStyleHolder.checkArgument(ownerType != null || isStaticOrTopLevelClass);
        }
        this.ownerType = ownerType == null ? null : AbstractStyleHolder.canonicalize(ownerType);
        this.rawType = AbstractStyleHolder.canonicalize(rawType);
        // Cloned before the loop canonicalizes entries in place, so the caller's varargs array is
        // not modified.
        this.typeArguments = typeArguments.clone();

        for(int i = 0; i < this.typeArguments.length; ++i) {
            // Forces a NullPointerException for a null type argument.
            this.typeArguments[i].getClass();
            AbstractStyleHolder.checkNotPrimitive(this.typeArguments[i]);
            this.typeArguments[i] = AbstractStyleHolder.canonicalize(this.typeArguments[i]);
        }
    }


    public int hashCode() {
        // XORs the three parts and counts an absent owner as 0.
        return Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode() ^ (this.ownerType == null ? 0 : this.ownerType.hashCode());
    }

    public boolean equals(Object other) {
        return other instanceof ParameterizedType && AbstractStyleHolder.typesEqual(this, (ParameterizedType)other);
    }

    public Type[] getActualTypeArguments() {
        // Returns a copy, so changing the result does not affect this type.
        return (Type[])this.typeArguments.clone();
    }

    public Type getOwnerType() {
        return this.ownerType;
    }

    public Type getRawType() {
        return this.rawType;
    }

    public String toString() {
        int length = this.typeArguments.length;
        // With no arguments, only the raw type is printed, without angle brackets.
        if (length == 0) {
            return AbstractStyleHolder.typeToString(this.rawType);
        } else {
            // Reserves about 30 characters per part; for example, two arguments reserve 90.
            StringBuilder stringBuilder = new StringBuilder((length + 1) * 30);
            stringBuilder.append(AbstractStyleHolder.typeToString(this.rawType));
            stringBuilder.append("<");
            stringBuilder.append(AbstractStyleHolder.typeToString(this.typeArguments[0]));

            for(int i = 1; i < length; ++i) {
                stringBuilder.append(", ");
                stringBuilder.append(AbstractStyleHolder.typeToString(this.typeArguments[i]));
            }

            return stringBuilder.append(">").toString();
        }
    }


}
