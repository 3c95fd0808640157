package unnamed;

/** One font file of a family: its resource, weight and style. */
public class FontFileEntry {
    public String fileName;
    public int resourceId;
    public int weight;
    public boolean italic;
}
