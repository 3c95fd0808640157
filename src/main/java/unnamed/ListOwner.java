package unnamed;

/** Owns a list that WalletSettings fills. */
public interface ListOwner {
}
