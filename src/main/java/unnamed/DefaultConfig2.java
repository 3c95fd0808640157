/*
 * ConfigBase preset built from the default instance that Defaults2 supplies.
 */
package unnamed;

public final class DefaultConfig2 extends ConfigBase {

    public DefaultConfig2() {
        super(Defaults2.getDefaultInstance());
    }

}
