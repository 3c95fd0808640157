/*
 * Holds an ordered array of ad groups and looks groups up by index, with a shared placeholder
 * group for negative indices. EMPTY has no groups, and the static initializer builds PLACEHOLDER
 * once from zero-length arrays. Equality and hash code both depend only on the contents of
 * adGroups, so they agree with each other.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class AdPlaybackState {
    public final AdGroup[] adGroups;
    public static final AdGroup PLACEHOLDER;
    public static final AdPlaybackState EMPTY = new AdPlaybackState(new AdGroup[0]);

    /**
     * The array reference is stored without copying, so later writes to the caller's array change
     * this state and its hash code.
     */
    public AdPlaybackState(AdGroup[] adGroupArr) {
        this.adGroups = adGroupArr;
    }

    public final AdGroup getAdGroup(int i) {
        // getAdGroup(-1) returns PLACEHOLDER, and an index at or past adGroups.length throws
        // ArrayIndexOutOfBoundsException.
        return i < 0 ? PLACEHOLDER : this.adGroups[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class<?> cls = obj.getClass();
                Class<?> cls2 = AdPlaybackState.class;
                if (cls2 == cls) {
                    AdPlaybackState adPlaybackState = (AdPlaybackState) obj;
                    return ObjectUtils.equal(null, null) && Arrays.equals(this.adGroups, adPlaybackState.adGroups);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Casting this long to int keeps its low 32 bits, which are 1, so the result is 961 plus
        // Arrays.hashCode(adGroups). For EMPTY that is 961 + 1 = 962.
        return (int) -9223372036854775807L * 961 + Arrays.hashCode(this.adGroups);
    }

    @Override
    public final String toString() {
        // Only fixed literals are passed, so adGroups never appears in the text.
        return StringFormatter.concat("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[", "])");
    }

    static {
        AdGroup empty = new AdGroup(-1, new int[0], new Uri[0], new long[0]);
        // copies of the empty group's arrays, padded up to the new count
        int[] states = empty.states;
        int stateCount = states.length;
        int stateSize = Math.max(0, stateCount);
        // The target size equals the source length, so each fill range here is empty and every
        // copy keeps length 0.
        int[] copyOf = Arrays.copyOf(states, stateSize);
        Arrays.fill(copyOf, stateCount, stateSize, 0);
        long[] durations = empty.durations;
        int durationCount = durations.length;
        int durationSize = Math.max(0, durationCount);
        long[] copyOf2 = Arrays.copyOf(durations, durationSize);
        Arrays.fill(copyOf2, durationCount, durationSize, -9223372036854775807L);
        Uri[] uris = Arrays.copyOf(empty.uris, 0);
        PLACEHOLDER = new AdGroup(0, copyOf, uris, copyOf2);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }
}
