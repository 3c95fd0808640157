/*
 * A LinearLayout that holds one TextView, created in the constructor and public so callers can set
 * its text.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list row that shows one message. */
public class MessageItemView extends LinearLayout {
    public final TextView textView;

    public MessageItemView(Activity activity) {
        super(activity);
        textView = new TextView(activity);
        addView(textView);
    }
}
