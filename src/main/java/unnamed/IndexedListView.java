/*
 * List view over a bj0 that passes the list's size and the given int to the superclass.
 */
package unnamed;

public final class IndexedListView
        extends AbstractListView
{
    public final bj0 items;

    public IndexedListView(int paramInt, bj0 paramImmutableList) {
        super(paramImmutableList.size(), paramInt);
        items = paramImmutableList;
    }
}
