/*
 * Abstract subclass of AbstractRecord2 that adds no members of its own.
 */
package unnamed;

public abstract class AbstractRecordHolder extends AbstractRecord2 {
}
