/*
 * Writes its child Writables to an output stream in array order and reports their count as its
 * size. setLevel stores the level on the shared ChunkConfig, not on this object.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ChunkedWriter implements Writable, Countable {
    public final List parts;
    public final OffsetValue sink;
    public Writable[] children;
    public final ChunkConfig owner;

    /**
     * Seeds parts with one RootEntry and leaves children null. Until children is assigned, writeTo
     * writes nothing and size returns zero.
     */
    public ChunkedWriter(ChunkConfig owner) {
        this.owner = owner;
        this.parts = new ArrayList();
        this.parts.add(new RootEntry());
        this.sink = owner.sink;
        this.children = null;
    }

    @Override
    public final void writeTo(OutputStream out) {
        if (this.children == null) return;
        for (int i = 0; i < this.children.length; i++) {
            this.children[i].writeTo(out);
        }
    }

    @Override
    public final void setLevel(int level) {
        this.owner.level = level;
    }

    @Override
    public final int size() {
        return this.children == null ? 0 : this.children.length;
    }
}
