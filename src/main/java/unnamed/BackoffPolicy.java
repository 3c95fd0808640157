/*
 * Holds an integer mode, value and offset, and the mode decides what the other fields mean. Mode 6
 * ties the value to a byte-array position: the array constructor checks the offset, then writes
 * the value there, and toString prints that value. applyTo sends value and offset to a
 * PlayerEventListener as surface size.
 */
package unnamed;

public final class BackoffPolicy implements Applicable {

	public int mode;
	public int value;
	public int offset;

	public BackoffPolicy(int i, int i0, Object o) {
		mode = 2;
		value = i;
		offset = i0;
	}

	public BackoffPolicy() {
		mode = 1;
		value = 2500;
	}

	/**
	 * Sets mode 0 and ignores the argument.
	 */
	public BackoffPolicy(int i) {
		mode = 0;
	}

	public BackoffPolicy(int i, int i0, int i1) {
		mode = i1;
		value = i;
		offset = i0;
	}

	public BackoffPolicy(byte[] array, int offset0, int value0) {
		this(offset0, 6);
		writeInt(value0, array);
	}

	/**
	 * Only mode 6 stores the offset; other modes leave it 0.
	 */
	public BackoffPolicy(int offset, int mode0) {
		mode = mode0;
		switch (mode) {
		case 6:
			// mode 6 keeps an array offset, which must not be negative
			if (offset < 0)
				throw new ArrayIndexOutOfBoundsException("negative offset");

			this.offset = offset;

		}

	}

	public final String toString() {
		switch (mode) {

		case 6:
			return String.valueOf(value);
		}

		return super.toString();
	}

	@Override
	public final void applyTo(Object result) {
		((PlayerEventListener) result)
				.onSurfaceSizeChanged(value, offset);
	}

	public final void writeInt(int value, byte[] dst) {
		this.value = value;
		ByteUtils.writeInt(dst, offset, value);
	}

}
