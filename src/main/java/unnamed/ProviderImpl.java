package unnamed;

/** A provider with a descriptor, as FragmentHostBase.wrap expects. */
public class ProviderImpl {
    public Object descriptor;

    public Object getDescriptor() {
        return descriptor;
    }
}
