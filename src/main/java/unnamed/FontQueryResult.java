package unnamed;

public class FontQueryResult {
    public FontQueryResult(int a0, Object a1, int a2) {
    }

    public FontQueryResult(int a0, FontFileInfo[] a1, int a2) {
    }
}
