package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.R;

/**
 * A section button of the filter screen (1 period, 2 amount, 0 group): opens or closes its section.
 * Tag 1 = open (criterion applied), 0 = closed.
 */
public final class SectionToggleListener implements View.OnClickListener {
    public final ActivityFilterOperation activity;
    public final LinearLayout section;
    public final int kind;

    public SectionToggleListener(ActivityFilterOperation activity, LinearLayout section, int kind) {
        this.activity = activity;
        this.section = section;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        boolean open = !Integer.valueOf(1).equals(v.getTag());
        v.setTag(open ? 1 : 0);
        v.setBackgroundResource(open ? R.drawable.switch_open : R.drawable.switch_closed);
        section.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
