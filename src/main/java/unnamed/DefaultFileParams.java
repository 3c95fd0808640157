/*
 * Configuration holder whose base is built from the ProtoDefaults default instance.
 */
package unnamed;

public final class DefaultFileParams extends ConfigBase {

    public DefaultFileParams() {
        super(ProtoDefaults.getDefaultInstance());
    }
}
