/*
 * Holds the description of one component: the constructor stores each argument unchanged in a
 * final field, with no checks, so null arguments stay null.
 */
package unnamed;

import java.util.Set;

/** A component: its name, the types it provides, its dependencies and its factory. */
public class ComponentInfo {
    public final String name;
    public final Set providedTypes;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final Object factory;
    public final Set events;

    /**
     * The three sets are kept as given, not copied, so later changes to a passed set show through
     * this component.
     */
    public ComponentInfo(String name, Set providedTypes, Set dependencies, int instantiation, int type,
                         Object factory, Set events) {
        this.name = name;
        this.providedTypes = providedTypes;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.events = events;
    }
}
