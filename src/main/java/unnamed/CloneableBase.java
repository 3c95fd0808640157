/*
 * Abstract root that marks its subclasses as Cloneable and declares no members.
 */
package unnamed;

public abstract class CloneableBase implements Cloneable {}
