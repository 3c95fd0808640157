/*
 * Declares no members of its own; it only extends ProtoList.
 */
package unnamed;

public interface BaseCallback extends ProtoList {
}
