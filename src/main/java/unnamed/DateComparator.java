package unnamed;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;

/**
 * Orders backup file names by the date parsed from each name (dates in the map): mode 1 newest
 * first, else oldest first. Names without a date come last; ties fall back to the name, so no two
 * files compare equal.
 */
public final class DateComparator implements Comparator<String> {
    public final Map<String, Calendar> dates;
    public final int mode;

    public DateComparator(Map<String, Calendar> dates, int mode) {
        this.dates = dates;
        this.mode = mode;
    }

    @Override
    public int compare(String a, String b) {
        Calendar ca = dates.get(a);
        Calendar cb = dates.get(b);
        int res;
        if (ca == null || cb == null) {
            res = ca == null ? (cb == null ? 0 : 1) : -1;
        } else {
            res = mode == 1 ? cb.compareTo(ca) : ca.compareTo(cb);
        }
        return res != 0 ? res : a.compareTo(b);
    }
}
