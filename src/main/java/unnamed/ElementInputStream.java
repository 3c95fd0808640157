/*
 * Streams the bytes of one queue record out of the QueueFile's random-access file, from just past
 * the record header until the record's length is used up. Each read seeks to the current position,
 * then advances it through queue.wrapPosition while remaining counts down; at zero both read
 * methods return -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an element from the queue.
 */
public final class ElementInputStream extends InputStream {
  public final QueueFile queue;
  public int position;
  public int remaining;

  public ElementInputStream(QueueFile queueFile, RecordInfo recordInfo) {
    super();
    this.queue = queueFile;
    // Example: a record at position 100 has its data start at wrapPosition(104).
    this.position = queueFile.wrapPosition(recordInfo.position
        + 4); // header length
    this.remaining = recordInfo.length;
  }

  @Override
public int read() throws IOException {
    if (remaining == 0) {
      return -1;
    }
    // The file pointer belongs to queue.raf, not to this stream, so it is set explicitly before
    // every byte.
    queue.raf.seek(position);
    int b = queue.raf.read();
    position = queue.wrapPosition(position + 1);
    --remaining;
    return b;
  }

  @Override
public int read(byte[] buffer, int offset, int count)
      throws IOException {
    if (buffer == null) {
      throw new NullPointerException("buffer");
    } else if ((offset | count) < 0 || count > buffer.length - offset) {
      throw new ArrayIndexOutOfBoundsException();
    }
    if (remaining > 0) {
      // Clamps to what is left of the record: asking for 50 with 20 remaining copies 20 and
      // returns 20.
      if (count > remaining) {
        count = remaining;
      }
      queue.ringRead(position, offset, count, buffer);
      position = queue.wrapPosition(position + count);
      remaining -= count;
      return count;
    } else {
      return -1;
    }
  }
}
