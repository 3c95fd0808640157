package unnamed;

/** A value, a count and the outcome of comparing them (-1, 0 or 1). */
public class CompareResult {
    public int value;

    public int count;

    public int outcome;
}
