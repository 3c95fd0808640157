/*
 * Configuration built from the default OptionsMessage instance.
 */
package unnamed;

public final class DefaultOptions extends ConfigBase {
    public DefaultOptions() {
        super(OptionsMessage.getDefaultInstance());
    }
}
