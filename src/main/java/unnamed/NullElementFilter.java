/*
 * Returns a new ArrayList holding the non-null elements of the given List in their original order;
 * the input is only read, and an empty or all-null list yields an empty result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NullElementFilter implements ElementTransform {
    public static final NullElementFilter INSTANCE = new NullElementFilter();

    @Override
    public final Object filterNulls(Object list) {
        List src = (List) list;
        ArrayList filtered = new ArrayList();
        Iterator it = src.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (element != null) {
                filtered.add(element);
            }
        }
        return filtered;
    }
}
