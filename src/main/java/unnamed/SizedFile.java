/*
 * A File built from a parent and a child name, with a lastModifiedHint starting at -1.
 */
package unnamed;

import java.io.File;

public final class SizedFile extends File {
    public long lastModifiedHint = -1;

    public SizedFile(File file, String name) {
        super(file, name);
    }
}
