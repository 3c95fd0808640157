package unnamed;

/**
 * Logs the argument as an asset-loading Exception and returns a completed future holding null. A
 * non-Exception argument throws ClassCastException.
 */
public final class LoadFailureHandler implements ThrowingFunction
{
    @Override
    public final FutureResult apply(final Object o) {
        Logger3.error("Error during loading assets.", (Exception)o);
        return ExternalStorage.completedFuture(null);
    }
}
