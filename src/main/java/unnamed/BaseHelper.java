/*
 * Adds no members of its own, so all behavior comes from its superclass.
 */
package unnamed;

public class BaseHelper extends Yj
{

}
