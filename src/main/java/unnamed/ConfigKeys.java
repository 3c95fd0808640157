package unnamed;

import java.util.List;

public class ConfigKeys {
    public static List KEYS;
}
