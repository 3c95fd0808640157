/*
 * Horizontal input row for a signed decimal amount: an icon slot on the left, then a text field
 * with a sign toggle button and a second button overlaid at its ends. The user types only the
 * magnitude. The sign lives in the positive flag, which picks the toggle's plus or minus icon and
 * the field's text color, and getValue combines the two when reading the amount back. Clicks on
 * the two buttons go to RowClickListener instances told apart by 0 and 1.
 */
package unnamed;

import android.view.View;
import android.view.Gravity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import my.wallets.lite.R;

public final class NumericInputRow extends LinearLayout {
    public Context context;
    public Double value;
    public Integer maxValue;
    public Integer minValue;
    public EditText valueField;
    public Button signToggle;
    public ImageView signIcon;
    public boolean positive = true;

    public NumericInputRow(Context activity, Integer min, Integer max, Double v) {
        super(activity);
        // With a null context the constructor stops right after the superclass call, so the views
        // and values stay null.
        if (activity == null) {
            return;
        }
        // A null initial value is treated as 0.0, which shows as an empty field.
        Double initialValue = v == null ? 0.0 : v;
        this.context = activity;
        this.minValue = min;
        this.maxValue = max;
        this.value = initialValue;
        this.setGravity(Gravity.CENTER_VERTICAL);
        // 0 means horizontal orientation; the icon column below uses 1, vertical.
        this.setOrientation(0);
        final RelativeLayout contentLayout = new RelativeLayout(activity);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        final LinearLayout signIconLayout = new LinearLayout(activity);
        signIconLayout.setGravity(Gravity.CENTER);
        signIconLayout.setOrientation(1);
        final ImageView imageView = this.signIcon = new ImageView(activity);
        imageView.setPaddingRelative(WalletConstants.iconPadding, 0, WalletConstants.iconPadding, 0);
        final EditText editText = this.valueField = new EditText(activity);
        // 6 is the Done editor action.
        editText.setImeOptions(6);
        editText.setSingleLine(true);
        editText.setTextColor(activity.getResources().getColor(R.color.text_primary));
        // 8194 combines the number class (2) with the decimal flag (8192). The keyboard offers
        // digits and a decimal point but no minus sign, since the sign is set by the toggle.
        editText.setInputType(8194);
        editText.setSelectAllOnFocus(true);
        editText.setBackgroundResource(R.drawable.row_background);
        // Start padding of one row height plus spacing keeps the text clear of the sign toggle
        // placed at the start of the same RelativeLayout; the end padding leaves room for the
        // overlaid button.
        editText.setPaddingRelative(WalletConstants.rowHeight + (int) WalletConstants.spacing, 0, WalletConstants.iconSize, 0);

        final Button plusMinusButton = this.signToggle = new Button(activity);
        plusMinusButton.setGravity(Gravity.CENTER_VERTICAL);
        plusMinusButton.setBackgroundResource(R.drawable.spinner_background);
        plusMinusButton.setOnClickListener(new RowClickListener(this, 0));

        final LinearLayout plusMinusButtonLayout = new LinearLayout(activity);
        // 8388629 is end alignment combined with vertical centering, which pushes the second
        // button to the field's trailing edge.
        plusMinusButtonLayout.setGravity(8388629);
        plusMinusButtonLayout.setPaddingRelative(0, 0, WalletConstants.spacing, 0);
        plusMinusButtonLayout.setMinimumHeight(WalletConstants.rowHeight + (int) WalletConstants.spacing);

        final Button signIconView = new Button(activity);
        signIconView.setBackgroundResource(R.drawable.sign_button_background);
        signIconView.setOnClickListener(new RowClickListener(this, 1));
        signIconView.setLayoutParams(new LinearLayout.LayoutParams(WalletConstants.buttonSize, WalletConstants.buttonSize));

        final TextView textView = new TextView(activity);

        textView.setSingleLine(true);
        // 8388611 is start alignment.
        textView.setGravity(8388611);
        textView.setTextSize(15.0f);
        textView.setTextColor(activity.getResources().getColor(R.color.input_hint_text));
        // a negative value is stored as its magnitude plus the sign flag
        if (initialValue < 0.0) {
            this.positive = false;
            // Multiplying by -1 stores the magnitude; for example, v = -12.5 leaves value at 12.5
            // with positive false. v is non-null here, because a null v became 0.0 and would not
            // reach this branch.
            this.value = v * -1.0;
        } else {
            this.positive = true;
        }
        textView.setText(null);
        // A zero value shows an empty field rather than 0; any other value is formatted with the
        // shared number format.
        valueField.setText((value != null && value.doubleValue() != 0.0) ? "" + WalletConstants.numberFormat.format(value) : "");

        this.updateSignButton();

        // The left icon starts hidden but still holds its slot, since INVISIBLE keeps its layout
        // space.
        signIcon.setVisibility(View.INVISIBLE);

        signIconLayout.addView(signIcon, WalletConstants.iconSize, WalletConstants.iconSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);

        DisplayHelper.setMargins(layoutParams, 0, 0, WalletConstants.rowHeight, 0);

        // -1 and -2 mean match-parent and wrap-content. The field fills the width, so the toggle
        // and the button layout sit over its ends.
        contentLayout.addView(editText, -1, -2);
        contentLayout.addView(signToggle, WalletConstants.rowHeight, WalletConstants.rowHeight);
        plusMinusButtonLayout.addView(signIconView);
        contentLayout.addView(plusMinusButtonLayout, new RelativeLayout.LayoutParams(-1, -1));

        // Both children are one row high; the icon column is one row height wide and the content
        // fills the rest of the width.
        this.addView(signIconLayout, WalletConstants.rowHeight, WalletConstants.rowHeight);
        this.addView(contentLayout, -1, WalletConstants.rowHeight);

        DisplayHelper.applyTextSize(editText, 18);
        this.setMinimumHeight(WalletConstants.rowHeight);
        editText.setMinimumHeight(WalletConstants.rowHeight);
    }

    public final Double getValue() {
        EditText et = valueField;
        // Empty or missing text returns null, as does text that fails to parse.
        if (et.getText() != null && et.getText().toString().length() > 0) {
            try {
                // Commas become dots and spaces are removed before parsing, so "1 234,5" parses as
                // 1234.5.
                Double dv = Double.parseDouble(et.getText().toString().replaceAll(",", ".").replaceAll(" ", "").replaceAll("", ""));
                // The sign flag overrides whatever sign the text had: with positive false, "5"
                // returns -5.0; with positive true, "-3" returns 3.0.
                if (positive && dv < 0 || !positive && dv >= 0) {
                    dv *= -1.0D;
                }
                return dv;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Needs signToggle and valueField to exist already. It sets the toggle's top icon and the
     * field's text color from positive, so the display only follows a change to positive once this
     * is called.
     */
    public final void updateSignButton() {
        final boolean bPositive = positive;
        final int i = bPositive ? R.drawable.ic_sign_plus : R.drawable.ic_sign_minus;
        signToggle.setCompoundDrawablesWithIntrinsicBounds(0, i, 0, 0);
        signToggle.setPaddingRelative(0, WalletConstants.buttonTopPadding, 0, 0);
        final int ii = bPositive ? WalletConstants.positiveColor : WalletConstants.negativeColor;
        valueField.setTextColor(ii);
    }
}
