/*
 * Splits an int array into fixed-size blocks that are chained by index and written out as raw
 * 4-byte ints. split creates one block per chunk, then stores in each block's link slot the id of
 * the next block, and -2 in the last block. writeTo serialises all slots of a block into a buffer
 * whose size comes from the offset value.
 */
package unnamed;

import java.io.OutputStream;
import java.util.Arrays;

public final class SplitIntArray extends BlockData {
    public final int[] slots;

    public SplitIntArray(OffsetValue offset, int[] offsets, int from, int to) {
        super(offset);
        // The slot count is the byte size divided by 4, and slots that receive no value keep -1.
        this.slots = new int[offset.offset / 4];
        Arrays.fill(this.slots, -1);
        // Copies offsets[from, to) to the start of slots.
        for (int i2 = from; i2 < to; i2++) {
            this.slots[i2 - from] = offsets[i2];
        }
        if (to - from == this.slots.length) {
            int i3 = 0;
            while (true) {
                int[] iArr = this.slots;
                if (i3 >= iArr.length || iArr[i3] == -1) {
                    return;
                } else {
                    i3++;
                }
            }
        }
    }

    public static SplitIntArray[] split(OffsetValue at, int[] offset, int arrayId) {
        int length = offset.length;
        int perBlock = at.getIndex();
        // Ceiling division: 10 values with 4 per block give 3 blocks holding 4, 4 and 2 values.
        int arrays = (length + perBlock - 1) / perBlock;
        SplitIntArray[] relatives = new SplitIntArray[arrays];
        int j = offset.length;
        int size = at.getIndex();
        // Empty input gives zero blocks, skips linking and returns an empty array.
        if (arrays != 0) {
            int i2 = 0;
            int i3 = 0;
            int j2 = 0;
            while (i3 < offset.length) {
                int from = j2 + 1;
                // j counts the values left, so a chunk ends at i3 + size while more than size
                // values remain, and at the array end otherwise.
                relatives[j2] = new SplitIntArray(at, offset, i3, j > size ? i3 + size : offset.length);
                j -= size;
                i3 += size;
                j2 = from;
            }
            // Each block points to the next one; the last is terminated with -2
            while (i2 < arrays - 1) {
                SplitIntArray array = relatives[i2];
                // The link slot sits at index getIndex(), right after a full block's values, so
                // slots.length must exceed getIndex().
                int slot = at.getIndex();
                // Block i links to arrayId + i + 1; with arrayId 7, block 0 points to 8 and block
                // 1 points to 9.
                array.slots[slot] = arrayId + i2 + 1;
                i2++;
            }
            SplitIntArray array2 = relatives[i2];
            int slot2 = at.getIndex();
            array2.slots[slot2] = -2;
        }
        return relatives;
    }

    @Override
    public final void writeTo(OutputStream stream) {
        try {
            byte[] data = new byte[this.offsetValue.offset];
            int write = 0;
            for (int i2 = 0; i2 < this.slots.length; i2++) {
                // Each slot goes into the buffer as 4 bytes at increasing positions, using the
                // byte order of putInt.
                AbstractWidget.putInt(data, write, this.slots[i2]);
                write += 4;
            }
            stream.write(data);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
