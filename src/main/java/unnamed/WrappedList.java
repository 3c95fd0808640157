/*
 * Abstract list base that builds a private BaseList from a DataSource and forwards iteration,
 * offset, items, size, limits, completion, text, equality, hash and visiting to it. Every
 * forwarding method is final, so subclasses cannot change these results.
 */
package unnamed;

import java.util.List;

public abstract class WrappedList extends BaseList {
    public final BaseList delegate;

    /**
     * Each wrapper gets its own delegate, built once here.
     */
    public WrappedList(DataSource dataSource) {
        this.delegate = new BaseList(dataSource);
    }

    @Override
    public final Node2 getIterator() {
        return delegate.getIterator();
    }

    @Override
    public final int getOffset() {
        return delegate.getOffset();
    }

    @Override
    public final List getItems() {
        return delegate.getItems();
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public final int getLimit() {
        return delegate.getLimit();
    }

    @Override
    public final int getCount() {
        return delegate.getCount();
    }

    @Override
    public final boolean isComplete() {
        return delegate.isComplete();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is the delegate's own, so the result is whatever BaseList.equals gives for
        // other.
        return delegate.equals(other);
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }

    /**
     * The visitor receives the delegate's traversal, not this wrapper.
     */
    @Override
    public final void visit(Visitor visitor) {
        delegate.visit(visitor);
    }
}
