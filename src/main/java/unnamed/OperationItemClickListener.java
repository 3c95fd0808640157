/*
 * List click handler that opens an editor for the tapped row. A TransactionView opens
 * ActivityEditOperation with its id under "id", and a TransferView opens Activity_editTransfer
 * with its id under "translation_id". Both start for a result with request code 0 from the owning
 * ActivityOperation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import my.wallets.lite.Activity_editTransfer;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.transaction.ActivityOperation;

public final class OperationItemClickListener implements AdapterView.OnItemClickListener {

    public final ActivityOperation operation;

    @Override
    public final void onItemClick(AdapterView<?> p, View v, int position, long id) {
        int defaultZero = ActivityOperation.DEFAULT_ZERO;
        // A null row view does nothing.
        if (v != null) {
            Intent intent;
            String key;
            int i;
            // Compares exact classes, so subclasses of either view type fall through to the final
            // branch and open nothing.
            if (v.getClass() == TransactionView.class) {
                TransactionView transactionView = (TransactionView) v;
                // An id of zero or below opens nothing.
                if (transactionView.transactionId <= 0) {
                    return;
                }
                intent = new Intent(operation, ActivityEditOperation.class);
                i = transactionView.transactionId;
                key = "id";
            } else if (v.getClass() == TransferView.class) {
                TransferView transferView = (TransferView) v;
                // The same rule applies to transfers: an id of zero or below returns before any
                // intent is built.
                if (transferView.operationId <= 0) {
                    return;
                }
                intent = new Intent(operation, Activity_editTransfer.class);
                i = transferView.operationId;
                key = "translation_id";
            } else {
                return;
            }
            intent.putExtra(key, i);
            // Both kinds of editor return with request code 0, so the activity's result handling
            // cannot tell them apart by code.
            operation.startActivityForResult(intent, 0);
        }
    }

    public OperationItemClickListener(ActivityOperation operation) {
        this.operation = operation;
    }


}
