/*
 * Supplies a set chosen by a fixed index. Indexes 2 and 4 to 16 return the matching field of the
 * SetHolder. 0, 1, 3, 17, 18 and any other index return an empty set. Because the index never
 * changes, an instance's answer changes only when the holder's field does.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SetProvider implements Supplier2
{
    public final int index;
    public final SetHolder source;
    
    public SetProvider(final SetHolder source, final int index) {
        this.index = index;
        this.source = source;
    }
    
    @Override
    public final Object get() {
        switch (this.index) {
            default: {
                // Collections.emptySet returns a shared immutable set, so callers cannot add to
                // it. checkNotNull runs on each empty set before it is returned.
                final Set emptySet = Collections.emptySet();
                ExternalStorage.checkNotNull(emptySet);
                return emptySet;
            }
            // Indexes 17 and 18 have their own cases but behave exactly like the default.
            case 18: {
                final Set emptySet = Collections.emptySet();
                ExternalStorage.checkNotNull(emptySet);
                return emptySet;
            }
            case 17: {
                final Set emptySet2 = Collections.emptySet();
                ExternalStorage.checkNotNull(emptySet2);
                return emptySet2;
            }
            case 16: {
                // Holder fields are returned as they are, with no copy and no null check, so the
                // caller gets the holder's own set.
                return this.source.setForIndex16;
            }
            case 15: {
                return this.source.setForIndex15;
            }
            case 14: {
                return this.source.setForIndex14;
            }
            case 13: {
                return this.source.setForIndex13;
            }
            case 12: {
                return this.source.setForIndex12;
            }
            case 11: {
                return this.source.setForIndex11;
            }
            case 10: {
                return this.source.setForIndex10;
            }
            case 9: {
                return this.source.setForIndex9;
            }
            case 8: {
                return this.source.setForIndex8;
            }
            case 7: {
                return this.source.setForIndex7;
            }
            case 6: {
                return this.source.setForIndex6;
            }
            case 5: {
                return this.source.setForIndex5;
            }
            case 4: {
                return this.source.setForIndex4;
            }
            case 3: {
                final Set emptySet3 = Collections.emptySet();
                ExternalStorage.checkNotNull(emptySet3);
                return emptySet3;
            }
            case 2: {
                return this.source.setForIndex2;
            }
            case 1: {
                final Set emptySet4 = Collections.emptySet();
                ExternalStorage.checkNotNull(emptySet4);
                return emptySet4;
            }
            case 0: {
                final Set emptySet5 = Collections.emptySet();
                ExternalStorage.checkNotNull(emptySet5);
                return emptySet5;
            }
        }
    }
}
