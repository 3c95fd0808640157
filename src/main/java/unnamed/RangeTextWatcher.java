/*
 * Keeps the amount bar in step with a typed bound: after each edit the text is parsed and, if it
 * is a number, the lower thumb (bound 0) or the upper thumb (any other bound) moves to it, clamped
 * by the bar's setters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import my.wallets.lite.ActivityFilterOperation;

/** A typed amount bound of the filter screen (0 from, 1 to) moves the matching thumb of the amount bar. */
public final class RangeTextWatcher implements TextWatcher {
    public final ActivityFilterOperation activity;
    public final EditText edit;
    public final RangeSeekBar bar;
    public final int bound;

    public RangeTextWatcher(ActivityFilterOperation activity, EditText edit, RangeSeekBar bar, int bound) {
        this.activity = activity;
        this.edit = edit;
        this.bar = bar;
        this.bound = bound;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Double value = DisplayHelper.parseDoubleOrNull(s.toString());
        // Text that does not parse leaves the bar as it is.
        if (value == null) {
            return;
        }
        if (bound == 0) {
            // Floor for the lower bound and ceil for the upper, so the integer range covers the
            // typed amount: 12.3 and 45.6 give 12 and 46.
            bar.setSelectedMin((int) Math.floor(value));
        } else {
            bar.setSelectedMax((int) Math.ceil(value));
        }
    }
}
