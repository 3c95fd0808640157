/*
 * Orders transactions by their dof value: kind 0 sorts ascending, any other kind descending.
 * compare casts both arguments to Transaction and always delegates to compareByCreated, where kind
 * takes effect.
 */
package unnamed;

import java.util.Comparator;

public final class TransactionComparator implements Comparator
{

    public final int kind;

    public TransactionComparator(final int kind)
    {
        this.kind = kind;
    }

    @Override
    public int compare(final Object a, final Object b)
    {
        switch (kind) {
            case 0:
                return compareByCreated((Transaction) a, (Transaction) b);
            default:
                return compareByCreated((Transaction) a, (Transaction) b);
        }
    }

    public final int compareByCreated(final Transaction first, final Transaction second)
    {
        switch (kind) {
            case 0:
                // Example: dof 5 against 9 returns a negative value here, and a positive one for
                // other kinds.
                return Long.valueOf(first.dof).compareTo(Long.valueOf(second.dof));
            default:
                return Long.valueOf(second.dof).compareTo(first.dof);
        }
    }

}
