/*
 * Builds its set in two passes. First it calls every collection supplier once and adds their sizes
 * to the count of single suppliers to size a HashSet. Then it adds each single value and each
 * collected element. A null value throws NullPointerException, duplicates collapse, and the result
 * is wrapped read-only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A {@link Supplier2} that returns the union of the values of single-element suppliers and
 * collection suppliers as an unmodifiable set.
 */
public final class SetUnionProvider implements Supplier2 {

    public static final int INITIAL_SIZE;

    static {
        INITIAL_SIZE = 0;
        OptionalValue.of(Collections.emptySet());
    }

    // One supplier per element of the output set.
    public final List singleProviders;
    /**
     * Suppliers whose values are collections; every element of each joins the set.
     */
    public final List collectionProviders;

    public SetUnionProvider(
            List singleProviders,
            List collectionProviders) {
        this.singleProviders = singleProviders;
        this.collectionProviders = collectionProviders;
    }

    @Override
    public Set provide() {
        // Each collection supplier is called exactly once, and its result is kept so the filling
        // pass does not call it again.
        int estimatedSize = singleProviders.size();
        List providedCollections = new ArrayList<>(collectionProviders.size());
        int len = collectionProviders.size();
        for (int i = 0; i < len; i++) {
            Collection coll = (Collection) ((ValueSupplier3) collectionProviders.get(i)).get();
            estimatedSize += coll.size();
            providedCollections.add(coll);
        }

        // Capacity chosen so that the set does not need to grow while it is filled.
        int sizeInitialization;
        // Worked sizes: 2 gives capacity 3; 6 gives 6 / 0.75 + 1 = 9; at or above 2^30 the
        // capacity is Integer.MAX_VALUE.
        if (estimatedSize < 3) {
            sizeInitialization = estimatedSize + 1;
        } else if (estimatedSize < 1073741824) {
            sizeInitialization = (int) (estimatedSize / 0.75F + 1.0F);
        } else {
            sizeInitialization = Integer.MAX_VALUE;
        }

        Set output = new HashSet<>(sizeInitialization);
        int size = singleProviders.size();

        for (int i = 0; i < size; i++) {
            Object elem = ((ValueSupplier3) singleProviders.get(i)).get();
            // A null single value throws before anything is returned, and the partly filled set is
            // discarded.
            Objects.requireNonNull(elem);
            output.add(elem);
        }

        size = providedCollections.size();

        for (int i = 0; i < size; i++) {
            Collection coll = (Collection) providedCollections.get(i);
            for (Object elem : coll) {
                Objects.requireNonNull(elem);
                output.add(elem);
            }
        }
        return Collections.unmodifiableSet(output);
    }

    public static SetUnionProviderBuilder builder(int singleProviderCount, int collectionProviderCount) {
        return new SetUnionProviderBuilder(singleProviderCount, collectionProviderCount);
    }
}
