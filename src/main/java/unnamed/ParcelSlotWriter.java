/*
 * Reads and writes a Parcel as a run of slots, each starting with an int size header and an int
 * key. beginSlot writes a placeholder size, then back-patches it once the next slot begins.
 * hasSlot scans forward from readPosition, header by header, until it finds or passes the
 * requested key. copy makes a child writer over the data from the current position, with a deeper
 * prefix and the same three maps.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSlotWriter extends ParcelWriterBase {
	public final Parcel parcel;
	public final int dataStart;
	public final int dataEnd;
	public int readPosition;

	public final String prefix;
	public final SparseIntArray slotOffsets = new SparseIntArray();
	/**
	 * Both stay at -1 until the first slot is started or read, so neither matches any real slot
	 * number.
	 */
	public int currentSlot = -1;
	public int currentKey = -1;

	public ParcelSlotWriter(Parcel parcel) {
		this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMapAdapter(), new ArrayMapAdapter(), new ArrayMapAdapter());
	}

	public ParcelSlotWriter(Parcel parcel, int dataStart, int dataEnd, String prefix, ArrayMapAdapter keyMap, ArrayMapAdapter valueMap, ArrayMapAdapter flagMap) {
		super(keyMap, valueMap, flagMap);
		this.parcel = parcel;
		this.dataStart = dataStart;
		this.dataEnd = dataEnd;
		readPosition = dataStart;
		this.prefix = prefix;
	}

	@Override
	public final boolean hasSlot(int slot) {
		// Scanning stops at dataEnd, so hasSlot never reads headers beyond this writer's range.
		while (readPosition < dataEnd) {
			if (currentKey == slot) {
				return true;
			}
			// Slots are written in order, so a larger key means the requested one is absent
			if (currentKey > slot) {
				return false;
			}
			int pos = readPosition;
			parcel.setDataPosition(pos);
			// The size counts the header itself, as set in beginSlot, so adding it to readPosition
			// lands on the next header. For example, 8 header bytes plus 4 data bytes give a size
			// of 12.
			int size = parcel.readInt();
			currentKey = parcel.readInt();
			readPosition += size;
		}

		// Once the range is used up, the answer depends on the last header read.
		return currentKey == slot;
	}

	@Override
	public final void beginSlot(int slot) {
		if (currentSlot >= 0) {
			// Patch the length header of the previous slot
			int slotStart = slotOffsets.get(currentSlot);
			int position = parcel.dataPosition();
			parcel.setDataPosition(slotStart);
			// The size stored is the distance from the start of the previous slot's header to the
			// current position.
			parcel.writeInt(position - slotStart);
			parcel.setDataPosition(position);
		}
		currentSlot = slot;
		slotOffsets.put(slot, parcel.dataPosition());
		// Placeholder size, overwritten when the next beginSlot runs.
		parcel.writeInt(0);
		parcel.writeInt(slot);
	}

	@Override
	public final ParcelSlotWriter copy() {
		Parcel context = parcel;
		// The child ends at dataEnd if nothing has been read yet, otherwise at readPosition.
		return new ParcelSlotWriter(context, context.dataPosition(), readPosition == dataStart ? dataEnd : readPosition, Amounts.appendIndent(new StringBuilder(), prefix, "  "), keyMap, valueMap, flagMap);
	}
}
