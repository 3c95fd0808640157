/*
 * Memory accessor whose mode picks how addresses reach libcore's Memory for native reads: mode 0
 * passes them as int and any other mode passes them as long. Double and float field access goes
 * through the inherited Unsafe instance as raw long or int bits, converted with the Double and
 * Float bit methods. Each public method switches on mode to reach a private helper.
 */
package unnamed;

import libcore.io.Memory;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe, int mode) {
        super(unsafe);
        this.mode = mode;
    }

    /**
     * Fixed at construction. 0 selects the int-address helpers and every other value selects the
     * long-address ones.
     */
    public final int mode;

    /**
     * The cast keeps only the low 32 bits of the address, so mode 0 requires addresses that fit in
     * an int.
     */
    private static byte peekByte32(long address) {
        return Memory.peekByte((int) address);
    }

    private static byte peekByte64(long address) {
        return Memory.peekByte(address);
    }

    /**
     * Reads the eight bytes at the offset as a long and reinterprets them, so the stored bit
     * pattern comes back unchanged.
     */
    private final double readDouble(Object object, long offset) {
        return Double.longBitsToDouble(((Unsafe) this.unsafe).getLong(object, offset));
    }

    private final double readDoubleAt(Object object, long offset) {
        return Double.longBitsToDouble(((Unsafe) this.unsafe).getLong(object, offset));
    }

    private final float readFloat(Object object, long offset) {
        return Float.intBitsToFloat(((Unsafe) this.unsafe).getInt(object, offset));
    }

    private final float readFloatAt(Object object, long offset) {
        return Float.intBitsToFloat(((Unsafe) this.unsafe).getInt(object, offset));
    }

    /**
     * Offset and length are narrowed to int in both variants, so a copy is limited to positions
     * and sizes that an int can express.
     */
    private static void copyBytes32(long address, byte[] bytes, long offset, long length) {
        Memory.peekByteArray((int) address, bytes, (int) offset, (int) length);
    }

    private static void copyBytes64(long address, byte[] bytes, long offset, long length) {
        Memory.peekByteArray(address, bytes, (int) offset, (int) length);
    }

    /**
     * Double.doubleToLongBits folds every NaN into one canonical pattern, so distinct NaN payloads
     * are not kept on write.
     */
    private final void writeDouble(Object object, long offset, double value) {
        long doubleToLongBits = Double.doubleToLongBits(value);
        ((Unsafe) this.unsafe).putLong(object, offset, doubleToLongBits);
    }

    private final void writeDoubleAt(Object object, long offset, double value) {
        long doubleToLongBits = Double.doubleToLongBits(value);
        ((Unsafe) this.unsafe).putLong(object, offset, doubleToLongBits);
    }

    /**
     * Stores the float's bits as a four-byte int at the offset. NaNs are made canonical here as
     * well, just as for doubles.
     */
    private final void writeFloat(Object object, long offset, float value) {
        int floatToIntBits = Float.floatToIntBits(value);
        ((Unsafe) this.unsafe).putInt(object, offset, floatToIntBits);
    }

    private final void writeFloatAt(Object object, long offset, float value) {
        int floatToIntBits = Float.floatToIntBits(value);
        ((Unsafe) this.unsafe).putInt(object, offset, floatToIntBits);
    }

    /**
     * The argument is an absolute native address handed straight to Memory, not an offset within
     * an object.
     */
    public final byte getByte(long offset) {
        switch (this.mode) {
            case 0:
                return peekByte32(offset);
            default:
                return peekByte64(offset);
        }
    }

    /**
     * Both branches perform the same Unsafe read, so the result does not depend on mode.
     */
    public final double getDouble(Object object, long offset) {
        switch (this.mode) {
            case 0:
                return readDouble(object, offset);
            default:
                return readDoubleAt(object, offset);
        }
    }

    public final float getFloat(Object object, long offset) {
        switch (this.mode) {
            case 0:
                return readFloat(object, offset);
            default:
                return readFloatAt(object, offset);
        }
    }

    /**
     * Copies length bytes from the native address into bytes, starting at index offset.
     */
    public final void copyMemory(long address, byte[] bytes, long offset, long length) {
        switch (this.mode) {
            case 0:
                copyBytes32(address, bytes, offset, length);
                return;
            default:
                copyBytes64(address, bytes, offset, length);
                return;
        }
    }

    public final void putDouble(Object object, long offset, double value) {
        switch (this.mode) {
            case 0:
                writeDouble(object, offset, value);
                return;
            default:
                writeDoubleAt(object, offset, value);
                return;
        }
    }

    public final void putFloat(Object object, long offset, float value) {
        switch (this.mode) {
            case 0:
                writeFloat(object, offset, value);
                return;
            default:
                writeFloatAt(object, offset, value);
                return;
        }
    }
}
