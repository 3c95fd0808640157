package unnamed;

public class FontInfo {
    public FontInfo(String a0, int a1, boolean a2, String a3, int a4, int a5) {
    }
}
