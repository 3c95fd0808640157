/*
 * Annotation with no members; lacking @Retention, it is kept in class files only.
 */
package unnamed;

public @interface Marker2 {

}
