/*
 * A callback contract for the end of a stream: either an error or completion.
 */
package unnamed;

public interface Observer {
    void onError(Throwable error);

    void onComplete();
}
