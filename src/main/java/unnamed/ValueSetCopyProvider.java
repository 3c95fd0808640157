/*
 * Each call returns a new ValueSet with the source's first, second, third, fifth and sixth fields
 * assigned. create and get produce the same copy, and create returns it typed as ValueSet. The
 * values are assigned directly, so any object references are shared with the source.
 */
package unnamed;

public final class ValueSetCopyProvider implements Supplier2 {

    public final ValueSet source;

    public ValueSetCopyProvider(ValueSet source) {
        this.source = source;
    }

    public ValueSet create() {
        ValueSet copy = new ValueSet();
        copy.first = source.first;
        copy.second = source.second;
        copy.third = source.third;
        copy.fifth = source.fifth;
        copy.sixth = source.sixth;
        return copy;
    }

    @Override
    public Object get() {
        ValueSet copy = new ValueSet();
        copy.first = source.first;
        copy.second = source.second;
        copy.third = source.third;
        copy.fifth = source.fifth;
        copy.sixth = source.sixth;
        return copy;
    }
}
