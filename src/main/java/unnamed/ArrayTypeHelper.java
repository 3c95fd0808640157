package unnamed;

import android.content.res.TypedArray;

public class ArrayTypeHelper {
    /** The type of the array's first value. */
    public static int getType(TypedArray array) {
        return array.getType(0);
    }
}
