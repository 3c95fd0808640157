/*
 * Defines one boolean flag, read through a FlagReader on the base URI, that defaults to true.
 */
package unnamed;

public final class DeepLinkFlags implements FlagProvider {
	public static final BooleanFlag deepLinkFixFlag;

	static {
		deepLinkFixFlag = new FlagReader(FlagUris.baseUri(), true, true).defineBoolean("measurement.client.deep_link_referrer_fix", true);
	}
}
