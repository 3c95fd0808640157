package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rope node that joins two ByteStrings without copying their bytes. Offsets below leftLength go to
 * left; the rest go to right, shifted down by leftLength.
 */
public final class ConcatByteString extends ByteString {
  public final ByteString left;
  public final ByteString right;

  /** The cached total number of bytes in the rope. */
  public final int totalLength;

  /**
   * The depth of the tree rooted at this ConcatByteString: one plus the max of its children's
   * depth.
   */
  public final int depth;

  /**
   * The minimum total length a rope of each depth needs to count as balanced (Fibonacci numbers).
   */
  public static final int[] FIBONACCI_LENGTHS = {
      1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610, 987, 1597, 2584,
      4181, 6765, 10946, 17711, 28657, 46368, 75025, 121393, 196418, 317811,
      514229, 832040, 1346269, 2178309, 3524578, 5702887, 9227465, 14930352,
      24157817, 39088169, 63245986, 102334155, 165580141, 267914296,
      433494437, 701408733, 1134903170, 1836311903, Integer.MAX_VALUE};

  /** The first depth past the end of the Fibonacci array of minimum rope lengths. */
  static final int MIN_DEPTH = 47;

  /** Depths beyond the array map to the maximum length. */
  public static int maxLengthForDepth(final int balanceDepth) {
    // For example, depth 4 maps to FIBONACCI_LENGTHS[4] = 5, so a depth-4 rope counts as balanced
    // only with at least 5 bytes.
    return balanceDepth >= MIN_DEPTH ? Integer.MAX_VALUE : FIBONACCI_LENGTHS[balanceDepth];
  }

  /**
   * Constructs a new {@link ConcatByteString} by concatenating the right-hand side to the
   * left-hand side.
   *
   * @param left The left hand side
   * @param right The right hand side
   */
  public ConcatByteString(ByteString left, ByteString right) {
    this.left = left;
    this.right = right;
    this.leftLength = left.size();
    this.totalLength = leftLength + right.size();
    depth = Math.max(left.getTreeDepth(), right.getTreeDepth()) + 1;
  }

  // =================================================================
  // ByteString implementation

  @Override
  public final byte byteAt(int index) {
    // Bounds are checked once against the whole length; internalByteAt trusts the index all the
    // way down.
    checkIndex(index, totalLength);
    return internalByteAt(index);
  }

  @Override
  public final byte internalByteAt(int index) {
    // Find the relevant piece by looking at the first part's size.
    if (index < leftLength) {
      return left.internalByteAt(index);
    } else {
      return right.internalByteAt(index - leftLength);
    }
  }

  @Override
  public final Iterator iterator() {
    return new ConcatByteIterator(this);
  }

  @Override
  public final int size() {
    return totalLength;
  }

  @Override
  public final void copyToInternal(
      int sourceOffset, int targetOffset, int numberToCopy, byte[] target) {
    // For example, with leftLength 10, copying 5 bytes from offset 8 takes 2 bytes from left and
    // then 3 from right offset 0, written at targetOffset + 2.
    if (sourceOffset + numberToCopy <= leftLength) {
      // Source data is contained completely in the left child. Copy into the
      // the target and be done...
      left.copyToInternal(sourceOffset, targetOffset, numberToCopy, target);
    } else if (sourceOffset >= leftLength) {
      // Source data is contained completely in the right child. Adjust the
      // offset by the length of the left child and copy into the target and
      // we're done.
      right.copyToInternal(sourceOffset - leftLength, targetOffset, numberToCopy, target);
    } else {
      // Source data is contained in the left and right child. Thus we need to
      // copy the left and then continue onto the right.
      int leftLength = this.leftLength - sourceOffset;
      left.copyToInternal(sourceOffset, targetOffset, leftLength, target);

      // Now copy the right side.
      right.copyToInternal(0, targetOffset + leftLength, numberToCopy - leftLength, target);
    }
  }

  @Override
  public final int getTreeDepth() {
    return depth;
  }

  @Override
  public final boolean isBalanced() {
    return totalLength >= maxLengthForDepth(depth);
  }

  @Override
  public final int partialHash(int h, int offset, int length) {
    // The hash state h carries across the split, so the result matches hashing the whole range in
    // one run.
    if (offset + length <= leftLength) {
      return left.partialHash(h, offset, length);
    } else if (offset >= leftLength) {
      return right.partialHash(h, offset - leftLength, length);
    } else {
      int leftLength = this.leftLength - offset;
      h = left.partialHash(h, offset, leftLength);
      return right.partialHash(h, 0, length - leftLength);
    }
  }

  /** The number of bytes in the left child. */
  public final int leftLength;

  @Override
  public final int partialIsValidUtf8(int state, int offset, int length) {
    if (offset + length <= leftLength) {
      // Only the left side is involved.
      return left.partialIsValidUtf8(state, offset, length);
    } else if (offset >= leftLength) {
      // Only the right side is involved.
      return right.partialIsValidUtf8(state, offset - leftLength, length);
    } else {
      // The range spans both sides: process the left part, then carry the state to the right.
      int leftLength = this.leftLength - offset;
      state = left.partialIsValidUtf8(state, offset, leftLength);
      return right.partialIsValidUtf8(state, 0, length - leftLength);
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ByteString)) {
      return false;
    }
    ByteString that = (ByteString) other;
    if (this.totalLength != that.size()) {
      return false;
    }
    // Two empty strings are equal whatever their concrete type.
    if (totalLength == 0) {
        return true;
    }

    // A hash of 0 means not yet computed, so hashes only decide the result when both are set.
    final int thisHash = hash;
    final int thatHash = that.hash;
    if ((0 != thisHash) && (0 != thatHash) && (thisHash != thatHash)) {
        return false;
    }

    return equalsFragments(that);
  }

  /**
   * Compares this rope's bytes to that rope's.  Neither are null.
   */
  private boolean equalsFragments(ByteString that) {
    // The caller has already checked that the sizes match, so the loop stops at totalLength. Both
    // leaf sequences are walked in step, and at each step one side sits at offset 0. For example,
    // leaves of sizes 3 and 5 against 4 and 4 compare 3 bytes, then 1, then 4.
    int thisOffset = 0;
    int thatOffset = 0;
    int bytesCompared = 0;
    LeafIterator thisIt = new LeafIterator(this);
    LeafByteString thisString = thisIt.nextLeaf();
    LeafIterator thatIt = new LeafIterator(that);
    LeafByteString thatString = thatIt.nextLeaf();

    while (true) {
        // Compare the leaf strings, in segments.
        int thisLimit = thisString.size() - thisOffset;
        int thatLimit = thatString.size() - thatOffset;

        int comparisonLength = Math.min(thisLimit, thatLimit);
        if (0 == thisOffset) {
            if (!thisString.equalsRange(thatString, thatOffset, comparisonLength)) {
                return false;
            }
        } else {
            if (!thatString.equalsRange(thisString, thisOffset, comparisonLength)) {
                return false;
            }
        }
        bytesCompared += comparisonLength;
        if (bytesCompared >= totalLength) {
            break;
        }
        if (comparisonLength == thisLimit) {
            thisString = thisIt.nextLeaf();
            thisOffset = 0;
        } else {
            thisOffset += comparisonLength;
        }
        if (comparisonLength == thatLimit) {
            thatString = thatIt.nextLeaf();
            thatOffset = 0;
        } else {
            thatOffset += comparisonLength;
        }
    }
    if (bytesCompared != totalLength) {
        throw new IllegalStateException();
    }
    return true;
  }

  @Override
  public final ByteString substring(int beginIndex, int endIndex) {
    final int length = totalLength;
    final int rangeLength = checkRange(beginIndex, endIndex, length);

    // An empty range returns the shared EMPTY, and the full range returns this with no new node.
    // Only a range that straddles both children builds a new node.
    if (rangeLength == 0) {
      return ByteString.EMPTY;
    }
    if (rangeLength == length) {
      return this;
    }

    if (endIndex <= leftLength) {
      // A split inside the left.
      return left.substring(beginIndex, endIndex);
    } else if (beginIndex >= leftLength) {
      // A split inside the right.
      return right.substring(beginIndex - leftLength, endIndex - leftLength);
    } else {
      // A split between left and right.
      ByteString leftPart = left.substring(beginIndex, left.size());
      ByteString rightPart = right.substring(0, endIndex - leftLength);
      return new ConcatByteString(leftPart, rightPart);
    }
  }

  @Override
  public final void writeTo(ByteSink sink) {
    left.writeTo(sink); // Recursive call steps down into this.left.
    right.writeTo(sink); // Recursive call steps down into this.right.
  }

  @Override
  public final CodedStream newCodedInputStream() {
    final ArrayList<ByteBuffer> byteBuffers = new ArrayList<ByteBuffer>();
    LeafIterator iter = new LeafIterator(this);
    while (iter.hasNext()) {
      LeafByteString node = iter.nextLeaf();
      int offset = node.getOffset();
      int size = node.size();
      byteBuffers.add(ByteBuffer.wrap(node.bytes, offset, size).asReadOnlyBuffer());
    }
    // Bit 1 marks array-backed buffers, bit 2 direct ones and bit 4 any others. Only a value of
    // exactly 2 means every buffer is direct; an empty list gives 0 and takes the stream path.
    int backingArgs = 0;
    int totalDirectBufferSize = 0;
    for (ByteBuffer b : byteBuffers) {
      totalDirectBufferSize += b.remaining();
      if (b.hasArray()) {
        backingArgs |= 1;
      } else if (b.isDirect()) {
        backingArgs |= 2;
      } else {
        backingArgs |= 4;
      }
    }
    // Only direct buffers: read them as they are; otherwise read through an input stream.
    return (backingArgs == 2) ? new ReadOnlyBufferStream(byteBuffers, totalDirectBufferSize)
        : new IterableCodedStream(new ByteBufferListInputStream(byteBuffers));
  }

  @Override
  public final String toStringInternal(Charset charset) {
    return new String(toByteArray(), charset);
  }

  @Override
  public final boolean isValidUtf8() {
    // The UTF-8 state from the left side carries into the right, so a character split across the
    // boundary is checked as a whole. A final state of 0 means valid and complete.
    int state = left.partialIsValidUtf8(0, 0, leftLength);

    return right.partialIsValidUtf8(state, 0, right.size()) == 0;
  }

  @Override
  public final AbstractByteIterator newByteIterator() {
    return new ConcatByteIterator(this);
  }

}
