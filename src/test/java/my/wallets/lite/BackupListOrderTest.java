/*
 * Checks that DateComparator, given the date map and 1, orders a TreeMap so that dated backup
 * names come newest first, with names sharing a date kept apart. Names mapped to a null date come
 * after all dated ones. Every one of the five keys must survive the ordering.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import unnamed.DateComparator;

/** The backup list (ARecovery_file) orders files by the date in their names. */
public class BackupListOrderTest {
    /**
     * Clearing first zeroes the milliseconds, so two calls for the same day give equal calendars
     * rather than ones offset by the current time.
     */
    private static Calendar at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months start at 0, hence month - 1; 10:00:00 matches the time written in the
        // names.
        c.set(year, month - 1, day, 10, 0, 0);
        return c;
    }

    @Test
    public void newestFirstUndatedLastAndNoFileDropped() {
        Map<String, Calendar> dates = new HashMap<>();
        dates.put("wallets-backup-2026-01-05--10-00-00.db", at(2026, 1, 5));
        dates.put("wallets-backup-2026-03-01--10-00-00.db", at(2026, 3, 1));
        dates.put("copy-wallets-backup-2026-03-01--10-00-00.db", at(2026, 3, 1));
        // The name carries 2026-12-15 but maps to null, so its place comes from the missing date:
        // it sorts last although its name is the newest.
        dates.put("wallets-backup-2026-12-15--10-00-00", null);
        dates.put("autosave-old", null);

        // A TreeMap keeps one key for any pair the comparator calls equal, so both 2026-03-01
        // names survive only if the comparator tells them apart.
        TreeMap<String, Calendar> ordered = new TreeMap<>(new DateComparator(dates, 1));
        ordered.putAll(dates);

        assertEquals(Arrays.asList(
                "copy-wallets-backup-2026-03-01--10-00-00.db",
                "wallets-backup-2026-03-01--10-00-00.db",
                "wallets-backup-2026-01-05--10-00-00.db",
                "autosave-old",
                "wallets-backup-2026-12-15--10-00-00"), Arrays.asList(ordered.keySet().toArray()));
    }
}
