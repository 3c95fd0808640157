/*
 * Holds a ServiceConfig and a Request together in two final fields.
 */
package unnamed;

public final class ServicePair
{
	public final ServiceConfig first;
	public final Request second;

	public ServicePair(final ServiceConfig first, final Request second)
	{
		this.first=first;
		this.second=second;
	}
}
