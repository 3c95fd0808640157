package unnamed;

/** Told when the video surface size changes. */
public interface PlayerEventListener {
    void onSurfaceSizeChanged(int width, int height);
}
