/*
 * Callback for a failure with its metadata line and value; ignored by default.
 */
package unnamed;

public interface Reporter {
    default void onFailure(Throwable throwable, String metadataLine, float value) {
    }
}
