/*
 * Orders Account objects by their position, placing accounts without a position last. compare
 * casts both arguments to Account and hands them to compareByOrder for every kind value, so
 * non-Account arguments fail with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class AccountComparator implements Comparator
{

    public final int kind;

    public AccountComparator(final int kind)
    {
        this.kind = kind;
    }

    @Override
    public int compare(final Object a, final Object b)
    {
        switch (kind)
        {
            case 0:
                return compareByOrder((Account) a, (Account) b);
            default:
                return compareByOrder((Account) a, (Account) b);
        }
    }

    public final int compareByOrder(final Account first, final Account second)
    {
        // An account with a null order sorts after every account that has one.
        if (first.position == null)
        {
            return second.position == null ? 0 : 1;
        }
        if (second.position == null)
        {
            return -1;
        }
        // Example: positions 2, null and 1 sort as 1, 2, null.
        return first.position.compareTo(second.position);
    }

}
