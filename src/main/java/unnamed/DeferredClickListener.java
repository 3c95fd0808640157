package unnamed;

import android.view.View;

/**
 * Confirmed actions of the operation screens: 5 closes the add screen and 6 the edit screen without
 * saving; 7 deletes the edited operation (the balance of its wallet loses the amount).
 */
public final class DeferredClickListener implements View.OnClickListener {
    public final int kind;
    public final Object source;

    public DeferredClickListener(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 5:
                ((OperationClickListener) source).operation.finish();
                break;
            case 6:
                ((EditOperationClickListener2) source).operation.finish();
                break;
            default: {
                EditOperationClickListener2 listener = (EditOperationClickListener2) source;
                WalletDbUtils.deleteOperation(listener.operation.editedRecord.id, true, listener.operation);
                WalletDbUtils.loadAllOperations(listener.operation);
                listener.operation.finish();
                break;
            }
        }
    }
}
