/*
 * Factory that offers a fixed adapter for one class. With kind 0 it matches only that exact class;
 * with any other kind it matches the class and its subtypes.
 */
package unnamed;

public final class TypeAdapterFactoryImpl implements TypeAdapterFactory {
    public final int kind;
    public final Class type;
    public final TypeAdapter adapter;
    public TypeAdapterFactoryImpl(Class type, TypeAdapter adapter, int kind) {
        this.kind = kind;
        this.type = type;
        this.adapter = adapter;
    }
    @Override
    public final TypeAdapter create(Gson gson, TypeToken type) {
        int mode = this.kind;
        TypeAdapter result = null;
        Class clazz = this.type;
        switch (mode) {
            case 0:
                if (type.rawType == clazz) {
                    result = adapter;
                }
                break;
            default:
                Class targetClass = type.rawType;
                if (clazz.isAssignableFrom(targetClass)) {
                    result = new WrappingTypeAdapter(this, targetClass, 2);
                }
                break;
        }
        return result;
    }
    @Override
    public final String toString() {
        int mode = this.kind;
        TypeAdapter adapter = this.adapter;
        Class type = this.type;
        switch (mode) {
            case 0:
                return "Factory[type=" + type.getName() + ",adapter=" + adapter + "]";
            default:
                return "Factory[typeHierarchy=" + type.getName() + ",adapter=" + adapter + "]";
        }
    }
}
