package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarHook {
    /** The registrar's components as they are, unless an implementer changes them. */
    default List registerComponents(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }
}
