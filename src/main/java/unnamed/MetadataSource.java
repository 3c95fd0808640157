package unnamed;

/** Where function metadata comes from. */
public interface MetadataSource {
}
