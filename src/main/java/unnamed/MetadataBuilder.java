package unnamed;

import java.util.LinkedHashMap;

/** Collects function metadata by name and tracks the highest index. */
public class MetadataBuilder {
    public final MetadataSource source;
    public final LinkedHashMap<String, MetadataEntry> entries = new LinkedHashMap<>();
    public int maxIndex = -1;

    public MetadataBuilder(MetadataSource source) {
        this.source = source;
    }

    public void add(MetadataEntry entry) {
        entries.put(entry.name, entry);
        maxIndex = Math.max(maxIndex, entry.index);
    }
}
