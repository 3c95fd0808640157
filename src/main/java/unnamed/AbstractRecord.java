/*
 * Abstract subclass of AbstractRecord2 that adds no members or behaviour.
 */
package unnamed;

public abstract class AbstractRecord extends AbstractRecord2 {
}
