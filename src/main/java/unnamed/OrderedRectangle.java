/*
 * Rectangle of rows and columns with an order value that picks the layout writeTo uses. Bounds are
 * checked only when order is 1, and there an inverted row or column range throws
 * IllegalArgumentException.
 */
package unnamed;

public final class OrderedRectangle extends Y8 {
    public final int order;

    public OrderedRectangle(int firstRow, int lastRow, int firstCol, int lastCol, int order) {
        super(firstRow, lastRow, firstCol, lastCol);
        this.order = order;
        if (order != 1) {
            return;
        }
        if (lastRow < firstRow || lastCol < firstCol) {
            throw new IllegalArgumentException("lastRow < firstRow || lastCol < firstCol");
        }
    }

    public final void writeTo(ByteWriter byteWriter) {
        // Both layouts write the fields in the order a, c, b, d. Layout 0 narrows b and d; every
        // other order value writes all four as shorts.
        switch (this.order) {
            case 0:
                // Columns are written as single bytes in this layout.
                byteWriter.writeShort(this.a);
                byteWriter.writeShort(this.c);
                byteWriter.writeByte(this.b);
                byteWriter.writeByte(this.d);
                return;
            default:
                byteWriter.writeShort(this.a);
                byteWriter.writeShort(this.c);
                byteWriter.writeShort(this.b);
                byteWriter.writeShort(this.d);
                return;
        }
    }
}
