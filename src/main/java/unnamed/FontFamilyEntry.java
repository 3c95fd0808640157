package unnamed;

public class FontFamilyEntry {
    public Object entries;
}
