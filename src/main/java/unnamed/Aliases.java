/*
 * Runtime-visible annotation carrying one main name and optional alternate names, empty by
 * default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Aliases {
  String value();

  String[] alternate() default {};
}
