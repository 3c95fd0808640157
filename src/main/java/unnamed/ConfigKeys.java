package unnamed;

import java.util.Collections;
import java.util.List;

/** The config keys the logging client reads; none are set here. */
public class ConfigKeys {
    public static final List KEYS = Collections.emptyList();
}
