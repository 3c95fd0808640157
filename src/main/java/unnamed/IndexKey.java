/*
 * Value object describing a database index by name, uniqueness and column list. Its equality
 * treats every name beginning with "index_" as interchangeable.
 */
package unnamed;

import java.util.List;

public final class IndexKey {
  public final String name;
  public final boolean unique;
  public final List columns;

  public IndexKey(String name, List columns, boolean unique) {
    this.name = name;
    this.unique = unique;
    this.columns = columns;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    IndexKey index = (IndexKey) obj;
    if (unique != index.unique) {
      return false;
    }
    if (!columns.equals(index.columns)) {
      return false;
    }
    // Two prefixed names match whatever follows the prefix; for example, index_a equals index_b
    // when the columns and unique flag agree.
    return name.startsWith("index_")
        ? index.name.startsWith("index_")
        : name.equals(index.name);
  }


  @Override
  public final int hashCode() {
    // All prefixed names hash to one fixed constant, so keys that are equal by the rule above also
    // get equal hashes.
    return columns.hashCode() + (((name.startsWith("index_")
        ? -1184239155
        : name.hashCode()) * 31 + (unique ? 1
        : 0)) * 31);
  }


  @Override
  public final String toString() {
    return "Index{name='"
        + name
        + "', unique="
        + unique
        + ", columns="
        + columns
        + "}";
  }
}
