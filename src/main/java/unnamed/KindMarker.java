/*
 * An empty class with no fields or methods; its instances carry no state or behaviour.
 */
package unnamed;

public class KindMarker {
}
