/*
 * Maps a finished AsyncResult to an object; also reports a version string.
 */
package unnamed;

public interface ValueResolver {
    Object onTaskComplete(AsyncResult result);

    String getVersion();
}
