/*
 * Holds two untyped references: an event sink and request information.
 */
package unnamed;

public class WebViewHolder {
    public Object eventSink;

    public Object requestInfo;
}
