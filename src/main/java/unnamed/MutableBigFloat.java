/*
 * Big-integer mantissa with a binary exponent. It is scaled by cached powers of five and trimmed
 * back to a bounded width after each multiply.
 */
package unnamed;

import java.math.BigInteger;

public final class MutableBigFloat {
    public static final BigInteger LOWER_BOUND = new BigInteger("", 16);
    public static final BigInteger UPPER_BOUND = new BigInteger("", 16);


    public BigInteger value;
    public int exponent;

    public MutableBigFloat(BigInteger n, int i) {
        this.value = n;
        this.exponent = i;
    }

    public final void multiplyByPowerOfFive(int n) {
        // look up the cached power, creating it on first use
        final int n2 = Math.abs(n);
        final PowerOfFiveEntry[] cache = PowerOfFiveEntry.cache;
        // n2 must be below the cache length. A negative n uses the inverse value and shift of the
        // same entry.
        PowerOfFiveEntry cachedValue = cache[n2];
        if (cachedValue == null) {
            cachedValue = new PowerOfFiveEntry(n2);
            cache[n2] = cachedValue;
        }
        final BigInteger bigIntegerN;
        int exponent;
        if (n < 0) {
            bigIntegerN = cachedValue.inverseValue;
            exponent = cachedValue.inverseShift;
        } else {
            bigIntegerN = cachedValue.value;
            exponent = cachedValue.shift;
        }

        this.multiplyAndNormalize(bigIntegerN, exponent);
    }

    public final void multiplyAndNormalize(BigInteger mul, int exponent) {

        this.value = this.value.multiply(mul);
        this.exponent += exponent;
        // Subtraction binds before &, so the excess over 72 bits is rounded down to a multiple of
        // 32. A bitLength of 140 shifts by 64 and leaves 76 bits; 100, or anything under 72, gives
        // no shift.
        final int nBitsShift = this.value.bitLength() - 72 & -32;
        if (nBitsShift > 0) {
            this.value = this.value.shiftRight(nBitsShift);
            // Adding the shifted bits to exponent keeps value times two to the power of exponent
            // about the same.
            this.exponent += nBitsShift;
        }
    }
}
