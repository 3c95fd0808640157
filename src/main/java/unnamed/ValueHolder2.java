/*
 * Holds one ItemValue, first a DefaultItemValue, with a getter and setter that both lock the
 * holder.
 */
package unnamed;

public final class ValueHolder2
{

  public ItemValue value;

  public ValueHolder2(final DefaultItemValue value)
  {
    this.value = value;
  }

  public final synchronized ItemValue getValue()
  {
    return value;
  }

  public final synchronized void setValue(final ItemValue value)
  {
    this.value = value;
  }
}
