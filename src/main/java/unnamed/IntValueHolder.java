/*
 * Wraps a single immutable int as a configuration option.
 */
package unnamed;

public final class IntValueHolder implements ConfigOption {
  public final int value;
  
  public IntValueHolder(int value) {
    this.value = value;
  }
}
