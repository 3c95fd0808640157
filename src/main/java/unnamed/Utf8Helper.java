/*
 * One mutable static ItemUtils reference, null until something assigns it.
 */
package unnamed;

public class Utf8Helper {
    public static ItemUtils PROCESSOR;
}
