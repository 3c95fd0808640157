/*
 * Converts java.sql.Date values to and from JSON strings using the pattern "MMM d, yyyy", mapping
 * a null date to JSON null and back.
 */
package unnamed;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateJsonAdapter extends JsonValueAdapter {
    public static final ConstantAdapter FACTORY = new ConstantAdapter(3);
    public final SimpleDateFormat dateFormat;

    public SqlDateJsonAdapter() {
        // The pattern-only constructor uses the default locale, so the month abbreviations written
        // and accepted follow the device setting.
        this.dateFormat = new SimpleDateFormat("MMM d, yyyy");
    }

    @Override
    public final void write(JsonWriter2 jsonwriter2, Object obj) throws IOException {
        String format;
        Date date = (Date) obj;
        // SimpleDateFormat is not thread-safe, so each write and read holds this adapter's lock.
        synchronized (this) {
            if (date == null) {
                format = null;
            } else {
                format = this.dateFormat.format(date);
            }
            jsonwriter2.value(format);
        }
    }

    @Override
    public final Object read(JsonReader2 jsonreader2) {
        Date date;
        synchronized (this) {
            // A peek value of 9 takes the null path: the token is consumed and null is returned.
            if (jsonreader2.peek() == 9) {
                jsonreader2.nextNull();
                date = null;
            } else {
                try {
                    // The pattern has no time fields, so the result is midnight in the default
                    // time zone, rewrapped from its millis as a java.sql.Date.
                    date = new Date(this.dateFormat.parse(jsonreader2.nextString()).getTime());
                } catch (ParseException e) {
                    // read declares no checked exceptions, so the ParseException leaves wrapped in
                    // the unchecked JsonParseWrapper.
                    throw new JsonParseWrapper(e);
                }
            }
        }
        return date;
    }
}
