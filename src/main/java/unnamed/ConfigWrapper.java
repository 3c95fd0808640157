/*
 * Wraps a Transaction together with the inherited autocommit flag.
 */
package unnamed;

public final class ConfigWrapper extends ListRow {
  public final Transaction delegate;

  public ConfigWrapper(Transaction delegate, boolean autocommit) {
    this.delegate = delegate;
    this.autocommit = autocommit;
  }
}
