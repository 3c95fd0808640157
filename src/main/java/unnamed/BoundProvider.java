package unnamed;

/** A provider bound to its descriptor. */
public class BoundProvider {
    public final FutureProvider provider;
    public final Object descriptor;

    public BoundProvider(FutureProvider provider, Object descriptor) {
        this.provider = provider;
        this.descriptor = descriptor;
    }
}
