/*
 * Holds a mutable CellStyle and edits its column, row, span and offset fields in place, with
 * column and row setters range-checked through checkRange. Most setters and resets also set
 * shortForm to false. getStyle hands out the same settings object, so later edits are visible to
 * whoever holds it.
 */
package unnamed;

public final class CellStyleEditor extends AbstractStyleHolder {

    /**
     * Null after the no-argument constructor until reset() runs, yet equals and every setter
     * dereference it.
     */
    public CellStyle settings;

    public CellStyleEditor() {
    }

    public CellStyleEditor(CellStyle style) {
        settings = style;
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void reset() {
        // Replaces the whole style rather than zeroing fields, so a reference obtained earlier
        // from getStyle keeps the old values.
        settings = new CellStyle();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o.getClass() != CellStyleEditor.class) {
            return false;
        }
        // Compares the nine position fields only; shortForm is ignored, so editors differing only
        // in that flag are equal.
        final CellStyleEditor other = (CellStyleEditor) o;
        return other.settings.firstColumn == settings.firstColumn && other.settings.lastColumn == settings.lastColumn
                && other.settings.span == settings.span && other.settings.columnOffset == settings.columnOffset
                && other.settings.firstRowOffset == settings.firstRowOffset && other.settings.rowOffset == settings.rowOffset
                && other.settings.firstRow == settings.firstRow && other.settings.lastRow == settings.lastRow
                && other.settings.leftOffset == settings.leftOffset;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps equal editors hashing alike whatever their fields.
        return 42;
    }

    public final void resetSpan() {
        settings.span = Integer.valueOf(0).shortValue();
    }

    public final void resetColumnOffset() {
        settings.shortForm = false;
        settings.columnOffset = Integer.valueOf(0).shortValue();
    }

    public final void resetFirstRow() {
        settings.shortForm = false;
        settings.firstRowOffset = Integer.valueOf(0).shortValue();
    }

    public final void resetRowOffset() {
        settings.shortForm = false;
        settings.rowOffset = Integer.valueOf(0).shortValue();
    }

    public final void setFirstColumn(final int col1) {
        // Narrowing happens before the check, so 65535 becomes -1 and is rejected, while 300 stays
        // 300 and fails the 255 limit.
        short value = (short) col1;
        checkRange(value, 255, "col1");
        settings.firstColumn = value;
    }

    public final void setFirstRow(final int row1) {
        // Unlike the column setters, the int is checked first and narrowed after: 40000 passes and
        // is stored as -25536.
        checkRange(row1, 65536, "row1");
        settings.firstRow = Integer.valueOf(row1).shortValue();
    }

    public final void setLastColumn(final int col2) {
        short value = (short) col2;
        checkRange(value, 255, "col2");
        settings.shortForm = false;
        settings.lastColumn = value;
    }

    public final void setLastRow(final int row2) {
        checkRange(row2, 65536, "row2");
        settings.shortForm = false;
        settings.lastRow = Integer.valueOf(row2).shortValue();
    }

    public final void setLeftOffset(final int leftOffset) {
        // No range check here; only the low 16 bits survive, so 70000 is stored as 4464.
        final short value = Integer.valueOf(leftOffset).shortValue();
        settings.shortForm = false;
        settings.leftOffset = value;
    }

    /**
     * Both bounds are inclusive: for max 255, 0 and 255 pass and 256 throws with a message naming
     * the argument.
     */
    public static void checkRange(int value, int max, String name) {
        if (value < 0 || value > max) {
            throw new IllegalArgumentException(name + " must be between 0 and " + max + ", but was: " + value);
        }
    }

    @Override
    public final EventData getStyle() {
        return settings;
    }
}
