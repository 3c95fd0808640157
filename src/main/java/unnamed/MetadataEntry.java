package unnamed;

/** One spreadsheet function: its index, name and parameter counts. */
public class MetadataEntry {
    public final int index;
    public final String name;
    public final int minParams;
    public final int maxParams;

    public MetadataEntry(int index, String name, int minParams, int maxParams) {
        this.index = index;
        this.name = name;
        this.minParams = minParams;
        this.maxParams = maxParams;
    }
}
