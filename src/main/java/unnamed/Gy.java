package unnamed;

/** The event uploader's stores: c holds the events, i the dropped-event counts. */
public class Gy {
    public cu c;
    public cu i;
}
