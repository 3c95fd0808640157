/*
 * Abstract record base whose only constructor passes zero to SerializableBase.
 */
package unnamed;

public abstract class AbstractRecord2 extends SerializableBase {
   protected AbstractRecord2() {
      super(0);
   }
}
