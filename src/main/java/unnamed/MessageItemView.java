package unnamed;

import android.app.Activity;
import android.widget.TextView;

public class MessageItemView {
    public TextView textView;

    public MessageItemView(Activity a0) {
    }

    public void setOnClickListener(ClickHandler a0) {
    }
}
