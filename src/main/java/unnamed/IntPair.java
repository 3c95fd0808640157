package unnamed;

public class IntPair {
    public IntPair(int a0, int a1) {
    }
}
