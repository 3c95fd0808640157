/*
 * Holds a chunked writer built from the default offset, an entry list, and a primary root node
 * created lazily from the writer's first part.
 */
package unnamed;

import java.util.ArrayList;

public final class ScreenRoot {
  public final ChunkedWriter store;
  public final ArrayList entries;
  public RootNode primary;

  public final RootNode getPrimary() {
    if (primary == null) {
      // Built once, on the first call, from the first element of store.parts and cached in
      // primary.
      RootEntry first = (RootEntry) store.parts.get(0);
      primary = new RootNode(first, null, this);
    }
    return primary;
  }

  static {
    // Runs once when the class is first initialized, before any constructor.
    NativeLoader.load(ScreenRoot.class);
  }

  public ScreenRoot() {
    OffsetValue offset = OffsetDefaults.defaultOffset;
    ChunkConfig config = new ChunkConfig(offset);
    store = new ChunkedWriter(config);
    entries = new ArrayList<>();
    primary = null;
  }
}
