/*
 * Iterates the non-null cells of the table's jagged blocks array row by row, skipping null rows
 * and null cells. rowIndex and colIndex point at the next cell to return, and rowIndex reaching
 * blocks.length marks the end. currentRow and currentCol remember the last returned cell for
 * remove.
 */
package unnamed;

import java.util.Iterator;

public final class SlotIterator implements Iterator {
    public final ValueRecordsAggregate table;
    public int currentRow;
    public int currentCol;
    public int rowIndex;
    public int colIndex;

    public SlotIterator(ValueRecordsAggregate table) {
        this.table = table;
        this.currentRow = 0;
        this.currentCol = -1;
        this.rowIndex = 0;
        this.colIndex = -1;
        // Moves to the first non-null cell, so hasNext is correct before the first call to next.
        this.advance();
    }

    public void advance() {
        if (this.rowIndex >= this.table.blocks.length) {
            return;
        }

        // Example: blocks {{null, a}, null, {b}} stops at (0,1) for a, then skips the null row and
        // stops at (2,0) for b.
        while (this.rowIndex < this.table.blocks.length) {
            this.colIndex++;
            TableCell[] row = this.table.blocks[this.rowIndex];
            if (row == null || this.colIndex >= row.length) {
                this.rowIndex++;
                this.colIndex = -1;
            } else if (row[this.colIndex] != null) {
                return;
            }
        }
    }

    @Override
    public boolean hasNext() {
        return this.rowIndex < this.table.blocks.length;
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new IndexOutOfBoundsException("iterator has no next");
        }
        this.currentRow = this.rowIndex;
        this.currentCol = this.colIndex;
        TableCell cell = this.table.blocks[this.rowIndex][this.colIndex];
        // The cell is fetched before advancing, so the position already points at the following
        // cell when it is returned.
        this.advance();
        return cell;
    }

    @Override
    public void remove() {
        // Clears the slot of the cell last returned by next; the iterator's own position is
        // unaffected.
        this.table.blocks[this.currentRow][this.currentCol] = null;
    }
}
