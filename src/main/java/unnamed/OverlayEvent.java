/*
 * Plain holder of an overlay event's info text and code.
 */
package unnamed;

public class OverlayEvent {
    public String info;

    public int code;
}
