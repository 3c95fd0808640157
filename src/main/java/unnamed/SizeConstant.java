package unnamed;

public class SizeConstant {
    public SizeConstant(int a0, int a1) {
    }
}
