/*
 * Collects distinct non-null elements for an ImmutableSet, deduplicating through an open-addressed
 * hash table while it is big enough and otherwise just appending to contents. Once the table is
 * dropped it stays null, and build then hands the raw contents to ImmutableSet.construct instead
 * of reusing the table. build picks an empty, singleton or table-backed set by size.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public final class ImmutableSetBuilder extends SetBuilderBase {

    /**
     * Slots are indexed by masking with length - 1, so the probe loop treats the length as a power
     * of two.
     */
    public Object[] table;
    /**
     * Sum of hash codes of the elements placed in the table, handed on to RegularImmutableSet.
     */
    public int hashSum;

    public ImmutableSetBuilder(int expectedSize) {
        super(expectedSize);
        this.table = new Object[ImmutableSet.chooseTableSize(expectedSize)];
    }

    @Override
    public final SetBuilderBase add(Object element) {
        insertInto(element);
        return this;
    }

    public final void addAll(Set from) {
        if (this.table != null) {
            for (Object element : from) {
                insertInto(element);
            }
        } else {
            appendAll(from);
        }
    }

    public final void insertInto(Object object) {
        Objects.requireNonNull(object);
        // The table is abandoned as soon as the current size calls for a larger table than the one
        // held; from then on inserts append without any duplicate check.
        if (this.table == null || ImmutableSet.chooseTableSize(this.size) > this.table.length) {
            this.table = null;
            append(object);
            return;
        }
        final int hashCode = object.hashCode();
        final int i = WalletHelper.mixHash(hashCode);
        int tableSize = this.table.length;
        int index = i;
        while (true) {
            // Linear probing: mask into range, insert at the first empty slot or stop at an equal
            // element so duplicates are skipped, otherwise try the next slot.
            index &= tableSize - 1;
            Object candidate = this.table[index];
            if (candidate == null) {
                this.table[index] = object;
                this.hashSum += hashCode;
                append(object);
                break;
            } else if (candidate.equals(object)) {
                break;
            }
            index++;
        }
    }

    public final ImmutableSet build() {
        ImmutableSet result;
        switch (this.size) {
            case 0:
                result = RegularImmutableSet.EMPTY;
                break;
            case 1:
                final Object singleton = this.contents[0];
                Objects.requireNonNull(singleton);
                result = new SingletonImmutableSet(singleton);
                break;
            default:
                // The table is reused only while its length still equals the size chooseTableSize
                // gives for the final count.
                if (this.table != null && ImmutableSet.chooseTableSize(this.size) == this.table.length) {
                    int lengthNeeded = this.size;
                    Object[] internalArray = this.contents;
                    // With a contents length of 16 the limit is 8 + 4 = 12, so 10 elements are
                    // copied into a length-10 array while 12 keep the original array.
                    int lengthInUse = internalArray.length;
                    // trim the array when it is much larger than the element count
                    Object[] copy = lengthNeeded < (lengthInUse >> 1) + (lengthInUse >> 2)
                            ? Arrays.copyOf(internalArray, lengthNeeded) : internalArray;
                    result = new RegularImmutableSet(copy, this.hashSum, this.table, this.table.length - 1, this.size);
                } else {
                    result = ImmutableSet.construct(this.size, this.contents);
                    // Size is re-read from the result because construct decides the final element
                    // count.
                    this.size = result.size();
                }
                this.forceCopy = true;
                // With the table gone, later adds take the append path and the next build goes
                // through construct.
                this.table = null;
                return result;
        }
        return result;
    }
}
