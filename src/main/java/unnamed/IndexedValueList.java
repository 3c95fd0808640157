/*
 * Keeps one slot per upstream position, filled by setValueAt with wrapped values, and publishes an
 * unmodifiable snapshot of the unwrapped values. After clearValues the list is null, and later
 * sets and publishes do nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** {@link ValueListBase} implementation storing values at a fixed index. */
public final class IndexedValueList extends ValueListBase {

  public List values;

  /** Creates an instance. */
  public IndexedValueList(ListSource upstream) {
    super(upstream, true, true);
    List list;
    if (upstream.isEmpty()) {
      list = Collections.emptyList();
    } else {
      int size = upstream.size();
      SizeChecks.checkNonnegative(size, "initialArraySize");
      list = new ArrayList<>(size);
    }
    // Pre-filling with nulls lets set(index) work for every index below the upstream size; an
    // empty upstream adds nothing to the shared empty list.
    for (int i = 0; i < upstream.size(); i++) {
      list.add(null);
    }
    values = list;
    initialize();
  }

  @Override
  public final void setValueAt(int index, Object value) {
    if (values != null) {
      values.set(index, new ValueEntry(value));
    }
  }

  @Override
  public final void clearValues(int upstreamSize) {
    snapshot = null;
    values = null;
  }

  @Override
  public final void publishValues() {
    if (values != null)  {
      int size = values.size();
      SizeChecks.checkNonnegative(size, "initialArraySize");
      ArrayList<Object> snapshotValues    = new ArrayList<>(size);
      for (ValueEntry entry : (List<ValueEntry>) values) {
        // Slots that were never set stay null in the published snapshot.
        snapshotValues.add(entry != null ? entry.value : null);
      }
      publish(Collections.unmodifiableList(snapshotValues));
    }
  }
}
