/*
 * Has no fields or methods; EventSink.collect receives one as its payload argument.
 */
package unnamed;

public class EventData {
}
