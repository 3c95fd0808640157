package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A square card whose inner container carries an icon as its background.
 */
public class CardHolder extends FrameLayout {
    public final LinearLayout container;

    public CardHolder(Context context) {
        super(context);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
