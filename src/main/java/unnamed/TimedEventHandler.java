/*
 * Base event listener that receives an int and a long per event and has its own TimelineWindow.
 */
package unnamed;

public abstract class TimedEventHandler implements EventListener {
    public final TimelineWindow flags = new TimelineWindow();

    public abstract void onTimedEvent(int i, long j);
}
