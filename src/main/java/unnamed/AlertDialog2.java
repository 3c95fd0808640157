package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** An AppCompat dialog window that AlertDialogController fills. */
public class AlertDialog2 extends AppCompatDialog {
    public AlertDialog2(Context context) {
        super(context);
    }
}
