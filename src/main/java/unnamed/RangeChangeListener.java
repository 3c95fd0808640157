package unnamed;

import android.widget.EditText;

/** Writes the range chosen on a RangeSeekBar into the from/to amount fields of the filter screen. */
public final class RangeChangeListener {
    public final int kind;
    public final EditText fromEdit;
    public final EditText toEdit;

    public RangeChangeListener(int kind, EditText fromEdit, EditText toEdit) {
        this.kind = kind;
        this.fromEdit = fromEdit;
        this.toEdit = toEdit;
    }

    public final void onRangeChanged(RangeSeekBar bar, int selectedMin, int selectedMax) {
        fromEdit.setText(Integer.toString(selectedMin));
        toEdit.setText(Integer.toString(selectedMax));
    }
}
