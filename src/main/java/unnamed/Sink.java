/*
 * Receives a message as a numeric id, a short version and an EventData payload.
 */
package unnamed;

public interface Sink {
    void onMessage(int id, short version, EventData data);
}
