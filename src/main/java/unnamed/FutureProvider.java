/*
 * Single-method interface for anything that can supply a FutureResult.
 */
package unnamed;

public interface FutureProvider
{
    FutureResult getFuture();
}
