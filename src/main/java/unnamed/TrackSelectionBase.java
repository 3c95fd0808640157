/*
 * Base track selection over a group. The chosen track indices pick formats from the group, the
 * formats are sorted with FormatSorter, and indices records where each sorted format sits in the
 * group. x maps a group index back to its sorted position. Equality and hashing use group identity
 * plus the indices array, and the hash is computed lazily and cached.
 */
package unnamed;

import java.util.Arrays;

public abstract class TrackSelectionBase implements xC0 {
    public int cachedHash;
    public final b10 group;
    public final int length;
    public final Format2[] formats;
    public final int[] indices;

    public TrackSelectionBase(b10 trackGroup, int[] tracks) {
        int length = tracks.length;
        // An empty tracks array fails the length > 0 argument check.
        ByteUtil.checkArgument(length > 0);
        trackGroup.getClass();
        this.group = trackGroup;
        this.length = length;
        this.formats = new Format2[length];
        int i = 0;
        for (int i2 = 0; i2 < tracks.length; i2++) {
            this.formats[i2] = trackGroup.c[tracks[i2]];
        }
        Arrays.sort(this.formats, FormatSorter.INSTANCE);
        this.indices = new int[this.length];
        while (true) {
            int i3 = this.length;
            if (i >= i3) {
                return;
            }
            Format2 format = this.formats[i];
            Format2[] groupFormats = this.group.c;
            // Position of the format within the group, or -1.
            int i4 = 0;
            while (true) {
                // The search matches by reference and the first match wins, so a format that
                // appears twice in the group always maps to its first slot. For example, tracks
                // {2, 0} sorted as [group[0], group[2]] give indices {0, 2}.
                if (i4 >= groupFormats.length) {
                    i4 = -1;
                    break;
                } else if (format == groupFormats[i4]) {
                    break;
                } else {
                    i4++;
                }
            }
            this.indices[i] = i4;
            i++;
        }
    }

    @Override
    public final b10 a() {
        return this.group;
    }

    @Override
    public final int b() {
        // Returns the group index of the first format in sorted order.
        return this.indices[0];
    }

    @Override
    public final Format2 c(int i) {
        return this.formats[i];
    }

    @Override
    public final int d() {
        return this.indices.length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackSelectionBase trackSelectionBase = (TrackSelectionBase) obj;
        return this.group == trackSelectionBase.group && Arrays.equals(this.indices, trackSelectionBase.indices);
    }

    @Override
    public final int hashCode() {
        int i = this.cachedHash;
        // A stored 0 means the hash is not computed yet, so a real hash of 0 is recomputed on
        // every call. identityHashCode agrees with equals, which compares groups by reference.
        if (i == 0) {
            int hash = (System.identityHashCode(this.group) * 31) + Arrays.hashCode(this.indices);
            this.cachedHash = hash;
            return hash;
        }
        return i;
    }

    @Override
    public final int x(int i) {
        for (int i2 = 0; i2 < this.length; i2++) {
            if (this.indices[i2] == i) {
                return i2;
            }
        }
        // -1 means the group index is not in this selection.
        return -1;
    }
}
