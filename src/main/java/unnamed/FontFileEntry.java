package unnamed;

public class FontFileEntry {
    public String fileName;

    public int resourceId;
}
