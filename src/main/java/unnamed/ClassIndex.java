/*
 * Pairs a class, passed to ClassHolder, with an int index.
 */
package unnamed;

public final class ClassIndex extends ClassHolder {
  public final int index;

  public ClassIndex(Class cls, int i) {
    super(cls);
    this.index = i;
  }
}
