package unnamed;

/** Receives the interstitial ad loaded for a WalletSettings holder. */
public class ResultListener {
    public final WalletSettings owner;

    public ResultListener(WalletSettings owner) {
        this.owner = owner;
    }
}
