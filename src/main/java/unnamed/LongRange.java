package unnamed;

/**
 * Holds a pair of non-negative long values.
 *
 */
public final class LongRange {
    public final long start;
    public final long end;

    /**
     * An instance with both values {@code 0}.
     */
    public static final LongRange ZERO;

    static {
        LongRange zero = new LongRange(0, 0);
        // further presets are built but not kept
        new LongRange(Long.MAX_VALUE, Long.MAX_VALUE);
        new LongRange(Long.MAX_VALUE, 0);
        new LongRange(0, Long.MAX_VALUE);
        ZERO = zero;
    }

    /**
     * Creates a new instance; both values must be non-negative.
     *
     * @param start The first value.
     * @param end   The second value.
     */
    public LongRange(long start, long end) {
        com.google.android.gms.common.internal.Preconditions.checkArgument(start >= 0);
        com.google.android.gms.common.internal.Preconditions.checkArgument(end >= 0);
        this.start = start;
        this.end = end;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LongRange that = (LongRange) o;
        return start == that.start && end == that.end;
    }

    @Override
    public final int hashCode() {
        return (int) start * 31 + (int) end;
    }

}
