package unnamed;

import android.view.View;
import android.widget.Button;

public final class ButtonClickListener implements View.OnClickListener {
    public final AlertDialogController holder;

    public ButtonClickListener(AlertDialogController holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Button btnPositive = this.holder.positiveButton;
        Button btnNegative = this.holder.negativeButton;
        Button btnNeutral = this.holder.neutralButton;
        AlertDialog2 dialog = this.holder.dialog;
        // Whichever view was clicked, message 1 is sent through dialogHelper with the dialog as
        // its obj.
        this.holder.dialogHelper.obtainMessage(
                1, dialog).sendToTarget();
    }
}
