/*
 * A class with no members of its own, declared here empty.
 */
package unnamed;

public class LogRequestImpl {
}
