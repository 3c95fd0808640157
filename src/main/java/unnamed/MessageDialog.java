package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's plain dialog window: no title bar, content set by the caller.
 */
public class MessageDialog extends Dialog {
    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(1);
    }
}
