package unnamed;

public final class ValidRangeChecker implements IndexFilter {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final ValidRangeChecker INSTANCE = new ValidRangeChecker();

    @Override
    public final boolean test(int i) {
        // Accepts exactly 0 through 4. For example, test(5) and test(-1) are false.
        return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
    }
}
