/*
 * Keeps uniquely named TreeEntry children and, on relink, links them by previous and next pointers
 * around the middle element of their sorted order. addChild must run for each child before relink,
 * because relink reads only the children list.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public abstract class ChainLayout extends TreeEntry {
    public final ArrayList children = new ArrayList();
    public final HashSet childNames = new HashSet();

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * Each slot's value field and its byte in data are set together so both stay in step.
     */
    public ChainLayout(String n) {
        setName(n);
        setSize(0);
        this.kindSlot.value = 1;
        this.data[this.kindSlot.offset] = 1;
        this.startSlot.write(0, this.data);
        this.markSlot.value = 1;
        this.data[this.markSlot.offset] = 1;
    }

    // Links the sorted children into a tree rooted at the middle entry.
    @Override
    public final void relink() {
        ArrayList chain = this.children;
        if (chain.size() > 0) {
            TreeEntry last;
            // Sorting a copied array leaves children in insertion order.
            TreeEntry[] entries = (TreeEntry[]) chain.toArray(new TreeEntry[0]);
            Arrays.sort(entries, new SortComparator(17));
            // With five entries midx is 2: e0 and e1 form the previous chain under e2, e3 and e4
            // form its next chain, and e2's index is written to childSlot.
            int midx = entries.length / 2;
            childSlot.write(entries[midx].index, this.data);
            entries[0].setPrevious(null);
            entries[0].setNext(null);
            for (int i = 1; i < midx; i += 1) {
                entries[i].setPrevious(entries[i - 1]);
                entries[i].setNext(null);
            }
            if (midx != 0) {
                entries[midx].setPrevious(entries[midx - 1]);
            }
            if (midx != entries.length - 1) {
                TreeEntry head = entries[midx];
                for (int i = midx + 1; i < entries.length - 1; i += 1) {
                    head.setNext(entries[i]);
                    entries[i].setPrevious(null);
                    head = entries[i];
                }
                head.setNext(entries[entries.length - 1]);
                entries[entries.length - 1].setPrevious(null);
                last = entries[entries.length - 1];
            } else {
                last = entries[midx];
            }
            last.setNext(null);
        }
    }

    public final void addChild(TreeEntry child) {
        String name = child.getName();
        // The name is checked before either collection changes, so a rejected child leaves both
        // untouched.
        if (childNames.contains(name))
            throw sneakyThrow(new IOException(StringUtil.concat("Duplicate name \"", name, "\"")));
        childNames.add(name);
        children.add(child);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original exception propagates unchanged and the
        // method never returns; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
