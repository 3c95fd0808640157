/*
 * Holds a data source and options; targetClass is always TargetType.class, whatever the arguments.
 */
package unnamed;

public final class ConfigHolder {
  public final DataSource dataSource;
  public final Options options;
  public final Class targetClass;

  public ConfigHolder(DataSource dataSource, Options options) {
    this.dataSource = dataSource;
    this.options = options;
    this.targetClass = TargetType.class;
  }
}
