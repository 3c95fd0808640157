/*
 * Groups formats under an id and takes the track type from the first format's sample MIME type, or
 * from its container MIME type when that lookup returns -1. Equality compares the id and the
 * format arrays, and the hash is computed once and then cached.
 */
package unnamed;

import java.util.Arrays;

public final class TrackGroup {


    static {
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public final Format2[] formats;

    public final int type;
    public final String id;
    public int cachedHash;

    public TrackGroup(String id, Format2... formats) {
        this.id = id;
        // Stores the array as passed, without copying; it needs at least one element, or
        // formats[0] throws.
        this.formats = formats;
        int i = Alias.getTrackType(formats[0].sampleMimeType);
        // A result of -1 leads to a second lookup using the container MIME type.
        if (i == -1) {
            i = Alias.getTrackType(formats[0].containerMimeType);
        }
        this.type = i;
        String language = formats[0].language;
        if (language != null) {
            language.equals("und");
        }
        formats[0].getClass();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroup.class != obj.getClass()) {
            return false;
        }
        TrackGroup h = (TrackGroup) obj;
        // Formats must match in both order and content, because Arrays.equals compares the arrays
        // element by element.
        return this.id.equals(h.id) && Arrays.equals(this.formats, h.formats);
    }

    public final int hashCode() {
        int i = this.cachedHash;
        // Zero means the hash has not been computed yet, so a group whose real hash is 0
        // recomputes it on every call.
        if (i != 0) {
            return i;
        }
        int initialCapacity = this.id.hashCode();
        // 527 is 17 times 31; for an id hash of 1 this gives (1 + 527) * 31 = 16368 before the
        // formats hash is added.
        int capacity = (initialCapacity + 527) * 31;
        this.cachedHash = capacity + Arrays.hashCode(this.formats);
        return this.cachedHash;
    }
}
