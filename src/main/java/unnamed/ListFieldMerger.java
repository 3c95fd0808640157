/*
 * Reads, freezes and merges an IntList field stored at a raw offset inside a message object,
 * through UnsafeAccess. A list whose isMutable flag is false is not changed in place: the result
 * of tail is written back to the same offset and used instead.
 */
package unnamed;

import java.util.List;

public final class ListFieldMerger extends ListSchema {
  @Override
  public final List<?> getList(Object message, long offset) {
    IntList list = (IntList) UnsafeAccess.getObject(message, offset);
    if (!((AbstractProtoList) list).isMutable) {
      int size = list.size();
      // An empty list asks for 10, otherwise twice the size, e.g. 4 becomes 8.
      list = list.tail(size == 0 ? 10 : size * 2);
      UnsafeAccess.putObject(offset, message, list);
    }
    return (List<?>) list;
  }

  @Override
  public final void makeImmutable(Object message, long offset) {
    AbstractProtoList list = (AbstractProtoList) UnsafeAccess.getObject(message, offset);
    if (list.isMutable) {
      list.isMutable = false;
    }
  }

  @Override
  public final void mergeList(long offset, Object message, Object other) {
    IntList leftList = (IntList) UnsafeAccess.getObject(message, offset);
    IntList rightList = (IntList) UnsafeAccess.getObject(other, offset);
    int leftSize = leftList.size();
    int rightSize = rightList.size();
    if ((leftSize > 0) && (rightSize > 0)) {
      if (!((AbstractProtoList) leftList).isMutable) {
        leftList = leftList.tail(leftSize + rightSize);
      }
      leftList.addAll(rightList);
    }
    // When the left list is empty the right list object itself is stored, so both messages then
    // share one list; when only the right is empty the left is kept unchanged.
    leftSize = leftSize > 0 ? 1 : 0;
    UnsafeAccess.putObject(offset, message, leftSize != 0 ? leftList : rightList);
  }
}
