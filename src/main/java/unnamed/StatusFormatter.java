/*
 * Formats two cell references held as two start values plus two flag words. Each flag word carries
 * a 14-bit value and two marker bits, and each marker is negated into a boolean of the CellRef.
 * The pair prints as "a:b", or as an AreaRef when it has the particular bounds checked in
 * formatPair.
 */
package unnamed;

public abstract class StatusFormatter extends FormulaToken2 {
	public static final BitMask HIGH_BIT_MASK = BitMasks.of(32768); // 1 << 15, mask for high bit
	public static final BitMask BIT_14_MASK = BitMasks.of(16384); // 1 << 14, mask for bit 14
	public static final BitMask LOW_14_MASK = BitMasks.of(16383); // ((1 << 14) - 1), low 14 bits

	public int leftFlags;
	public int rightFlags;
	public int firstFlags;
	public int secondFlags;

	public final String formatPair() {
		int leftStart = firstFlags, rightStart = secondFlags;
		// For leftFlags 0xC005, the low bits give 5 and both bits are set, so both booleans passed
		// are false.
		CellRef leftDescriptor = new CellRef(leftStart, LOW_14_MASK.getValue(leftFlags), !HIGH_BIT_MASK.isSet(leftFlags), !BIT_14_MASK.isSet(leftFlags));
		CellRef rightDescriptor = new CellRef(rightStart, LOW_14_MASK.getValue(rightFlags), !HIGH_BIT_MASK.isSet(rightFlags), !BIT_14_MASK.isSet(rightFlags));
		// When the left start is 0, the right start is 0xFFFF and neither high bit is set, the
		// pair is printed as an AreaRef.
		boolean bothHitEnd = leftStart == 0 && !HIGH_BIT_MASK.isSet(leftFlags) && rightStart == 0xFFFF && !HIGH_BIT_MASK.isSet(rightFlags);
		return bothHitEnd ? new AreaRef(leftDescriptor, rightDescriptor).format() : (leftDescriptor.format() + ":" + rightDescriptor.format());
	}

	@Override
	public String describe() {
		return formatPair();
	}
}
