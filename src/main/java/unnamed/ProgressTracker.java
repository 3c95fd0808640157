/*
 * Interface exposing a delay value and a get and set pair for a Session.
 */
package unnamed;

public interface ProgressTracker {
    long getDelay();

    void setSession(Session session);

    Session getSession();


}
