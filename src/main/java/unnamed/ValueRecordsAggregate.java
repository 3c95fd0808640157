/*
 * Holds table cells in a jagged array with first and last row bounds and hands iteration to
 * ValueRecordIterator.
 */
package unnamed;

import java.util.Iterator;

public final class ValueRecordsAggregate implements Iterable {
    private static final int BLOCK_SIZE = 30;

    public TableCell[][] tableCells;

    public int firstRow;
    public int lastRow;

    public ValueRecordsAggregate() {
        // Only the outer array of 30 rows exists at first; each inner row array stays null until
        // it is assigned.
        tableCells = new TableCell[BLOCK_SIZE][];
        // Both row bounds start at -1 before any row is recorded.
        firstRow = -1;
        lastRow = -1;
    }

    @Override
    public Object clone() {
        throw new RuntimeException("clone() should not be called.  ValueRecordsAggregate should be copied via Sheet.cloneSheet()");
    }

    @Override
    public Iterator iterator() {
        return new ValueRecordIterator(this);
    }

}
