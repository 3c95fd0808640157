package unnamed;

import androidx.core.view.GestureDetectorCompat;

/** A view helper whose gesture detector is fed the touches of its view. */
public class GestureHost {
    public GestureDetectorCompat gestureDetector;
}
