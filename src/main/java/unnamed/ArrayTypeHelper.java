package unnamed;

import android.content.res.TypedArray;

public class ArrayTypeHelper {
    public static Object getType(TypedArray a0) {
        return null;
    }
}
