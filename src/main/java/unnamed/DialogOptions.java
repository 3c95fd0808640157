package unnamed;

import android.view.View;

/** The first listener of a dialog button (ClickHandler3 mode 2); made with nothing to act on, it does nothing. */
public class DialogOptions implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
