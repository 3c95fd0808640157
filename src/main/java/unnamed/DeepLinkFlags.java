package unnamed;

public final class DeepLinkFlags implements FlagSource {
	public static final BooleanFlag deepLinkFixFlag;

	static {
		deepLinkFixFlag = new FlagReader(UriProvider.get(), true, true).getFlag("measurement.client.deep_link_referrer_fix", true);
	}
}
