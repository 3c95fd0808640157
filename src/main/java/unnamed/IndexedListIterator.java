/*
 * Moves a cursor between 0 and size over a list read through ListHolder, so each concrete subclass
 * must also be a ListHolder, or next and previous throw ClassCastException. set and add always
 * throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/** Read-only list iterator over the indices from 0 to size. */
public abstract class IndexedListIterator extends AbstractByteIterator implements ListIterator {
  public final int size;
  public int cursor;

  public IndexedListIterator(int size, int cursor) {
    super(2);
    // A cursor equal to size is accepted and starts at the end; for example, size 3 with cursor 3
    // gives hasNext false.
    if (cursor < 0 || cursor > size) {
      throw new IndexOutOfBoundsException(SyncLogStore.formatIndex(cursor, size, "index"));
    }
    this.size = size;
    this.cursor = cursor;
  }

  @Override
  public final boolean hasNext() {
    return cursor < size;
  }

  @Override
  public final Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Reads first, then increments: at cursor 1 it returns element 1 and leaves the cursor at 2.
    return ((ListHolder) this).list.get(cursor++);
  }

  @Override
  public final int nextIndex() {
    return cursor;
  }

  @Override
  public final boolean hasPrevious() {
    return cursor > 0;
  }

  @Override
  public final Object previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    // Decrements first, then reads, so previous called right after next returns the same element.
    return ((ListHolder) this).list.get(--cursor);
  }

  @Override
  public final int previousIndex() {
    // At cursor 0 this is -1.
    return cursor - 1;
  }

  @Override
  public final void set(Object e) {
    // rejectSet always throws
    rejectSet(e);
    throw null;
  }

  @Override
  public final void add(Object e) {
    // rejectAdd always throws
    rejectAdd(e);
    throw null;
  }

  public final void rejectAdd(Object e) {
    throw new UnsupportedOperationException();
  }

  public final void rejectSet(Object e) {
    throw new UnsupportedOperationException();
  }
}
