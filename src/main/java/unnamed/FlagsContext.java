/*
 * Value object pairing a Context with an optional override provider, with equality and hashing
 * over both fields. The context must be non-null, because equals, hashCode and toString all call
 * methods on it.
 */
package unnamed;

import android.content.Context;

public final class FlagsContext {
    public final Context context;
    public final LazyProvider hermeticOverrides;

    public FlagsContext(Context context, LazyProvider hermeticOverrides) {
        this.context = context;
        this.hermeticOverrides = hermeticOverrides;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        }

        if(o instanceof FlagsContext) {
            Context otherContext = ((FlagsContext)o).context;
            if(this.context.equals(otherContext)) {
                if(this.hermeticOverrides == null) {
                    if(((FlagsContext)o).hermeticOverrides == null) {
                        return true;
                    }
                }
                else if(this.hermeticOverrides.equals(((FlagsContext)o).hermeticOverrides)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int overridesHash = 0;
        int contextHash = this.context.hashCode() ^ 0xF4243;
        LazyProvider overrides = this.hermeticOverrides;
        if(overrides != null) {
            overridesHash = overrides.hashCode();
        }

        // The context hash XOR 1000003 (0xF4243), times 1000003, XOR the overrides hash, or 0 when
        // there are no overrides; equal pairs therefore get equal hashes.
        return contextHash * 1000003 ^ overridesHash;
    }

    @Override
    public final String toString() {
        return "FlagsContext{context=" + this.context.toString() + ", hermeticFileOverrides=" + this.hermeticOverrides + "}";
    }
}
