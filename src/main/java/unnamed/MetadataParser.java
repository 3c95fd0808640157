/*
 * Parses one tab-separated line into a MetadataEntry and adds it to the builder. A field that is
 * not a number throws NumberFormatException.
 */
package unnamed;

import java.util.regex.Pattern;

/** Reads lines of functionMetadata.txt: index, name, min and max parameter count, tab separated. */
public class MetadataParser {
    public static final Pattern pattern = Pattern.compile("\t");

    public static void parseLine(MetadataBuilder builder, String line) {
        // The negative limit keeps trailing empty fields, so a line ending in a tab still yields
        // four parts with an empty max.
        String[] parts = pattern.split(line, -2);
        if (parts.length < 4) {
            throw new RuntimeException("Bad line format '" + line + "'");
        }
        int index = Integer.parseInt(parts[0].trim());
        String name = parts[1].trim();
        int minParams = Integer.parseInt(parts[2].trim());
        // An empty max field becomes -1: "5\tSUM\t1\t" gives min 1 and max -1.
        int maxParams = parts[3].trim().isEmpty() ? -1 : Integer.parseInt(parts[3].trim());
        builder.add(new MetadataEntry(index, name, minParams, maxParams));
    }
}
