package unnamed;

/** A source of items for WalletSettings. */
public interface ItemSource {
}
