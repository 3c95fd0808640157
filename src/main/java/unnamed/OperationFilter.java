package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the operations that belong to a wallet.
 */
public class OperationFilter {

    /**
     * The operations of the list whose wallet is walletId; null for a null list. The wallets list
     * is the caller's context and does not change the result.
     */
    public static List<Transaction> findByWallet(Integer walletId, List operations, List wallets) {
        if (operations == null || walletId == null) {
            return null;
        }
        ArrayList<Transaction> result = new ArrayList<>();
        for (Object item : operations) {
            Transaction operation = (Transaction) item;
            if (operation != null && walletId.equals(operation.currencyWalletId)) {
                result.add(operation);
            }
        }
        return result;
    }
}
