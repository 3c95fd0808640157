/*
 * Interface constant ZERO, initialised to 0 through a static method call.
 */
package unnamed;

public interface Defaults
{
	int ZERO = initZero();

	static int initZero()
	{
		return 0;
	}
}
