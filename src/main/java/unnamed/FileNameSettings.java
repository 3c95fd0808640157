package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The file-name settings that SortComparator2 kinds 1 and 2 read. */
public final class FileNameSettings {
    public static final Charset charset = StandardCharsets.UTF_8;
    public static int prefixLength;
}
