package unnamed;

import android.database.Cursor;

/**
 * Holds a reference to a cursor.
 */
public final class CursorHolder {
    /**
     * The held cursor.
     */
    public Cursor cursor;
}
