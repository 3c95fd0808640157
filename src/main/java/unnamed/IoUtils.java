package unnamed;

import java.io.BufferedReader;

public class IoUtils {
    public static void closeQuietly(BufferedReader a0) {
    }
}
