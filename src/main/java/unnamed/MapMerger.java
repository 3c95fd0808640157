/*
 * Static helpers that treat their untyped arguments as ProtoMapField instances: one reports
 * immutability, one merges two maps, and one walks entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapMerger {
    public static final boolean isImmutable(Object object) {
        ProtoMapField field = (ProtoMapField) object;
        return !field.isMutable;
    }

    public static final ProtoMapField mergeFrom(Object object, Object object2) {
        ProtoMapField target = (ProtoMapField) object;
        ProtoMapField other = (ProtoMapField) object2;
        // Merging is copy-on-write. An empty other returns target unchanged, and a frozen target
        // is replaced by a mutable copy before putAll, so callers must use the returned map. For
        // example, a frozen {a=1} merged with {b=2} returns a different map holding {a=1, b=2}.
        if (!other.isEmpty()) {
            if (!target.isMutable) {
                target = target.mutableCopy();
            }
            target.ensureMutable();
            if (!other.isEmpty()) {
                target.putAll(other);
            }
        }
        return target;
    }

    public static final void visitEntries(Object object, Object object2) {
        ProtoMapField field = (ProtoMapField) object;
        FormulaUtil.verify(object2);
        if (!field.isEmpty()) {
            Iterator iterator = field.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                entry.getKey();
                entry.getValue();
                throw null;
            }
        }
    }
}
