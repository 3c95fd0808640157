package unnamed;

public class SplitIterator {
    public static Object hasMore() {
        return null;
    }

    public static Object nextItem() {
        return null;
    }
}
