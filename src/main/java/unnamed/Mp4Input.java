package unnamed;

import java.io.IOException;

/** Read access to the start of a media file. */
public interface Mp4Input {
    long getLength();

    long getPosition();

    boolean tryReadFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void readFully(byte[] target, int offset, int length) throws IOException;

    void skipFully(int length) throws IOException;
}
