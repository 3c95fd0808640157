package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.widget.LinearLayout;

/** Base of the operation list's row views; accountsById maps wallet ids to wallets. */
public class RowView extends LinearLayout {
    public final SparseArray accountsById;

    public RowView(Context context) {
        this(context, null);
    }

    public RowView(Context context, SparseArray accountsById) {
        super(context);
        this.accountsById = accountsById;
        setOrientation(VERTICAL);
    }
}
