package unnamed;

/**
 * Callback interface for integer events, integer codes, and progress values paired with an int.
 */
public interface Listener3 {
    void onEvent(int value);
    void onCode(int code);
    void onProgress(float progress, int value);
}
