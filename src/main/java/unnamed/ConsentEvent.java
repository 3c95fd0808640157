package unnamed;

/** A screen event: when, and the screen's name and class. */
public class ConsentEvent {
    public long time;
    public String screenName;
    public String screenClass;
}
