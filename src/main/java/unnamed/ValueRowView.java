/*
 * Builds a horizontal row that shows a labeled raw value on the left and that value times a scale
 * factor, followed by a unit, on the right. A null value becomes 0, a null label or unit becomes
 * empty text, and a null scale or one that DisplayHelper.isZero accepts becomes 1, so the right
 * side then repeats the left value. The scaled result is kept in scaledValue and decides the right
 * value's color.
 */
package unnamed;

import my.wallets.lite.R;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ValueRowView extends LinearLayout {
  public final double scaledValue;

  public ValueRowView(Context context, Double value, String label, String unit, Double scaleBy) {
    super(context);
    double valueD = value == null ? 0.0d : value.doubleValue();
    // Example: value 12.5 with scaleBy 2 shows 12.5 on the left and 25 on the right; with scaleBy
    // 0 the scale falls back to 1 and both sides show 12.5.
    if (scaleBy == null || DisplayHelper.isZero(scaleBy.doubleValue())) {
      scaleBy = 1.0d;
    }
    if (label == null) {
      label = "";
    }
    if (unit == null) {
      unit = "";
    }
    setGravity(Gravity.START);
    LinearLayout leftLayout = new LinearLayout(context);
    leftLayout.setOrientation(LinearLayout.HORIZONTAL);
    leftLayout.setGravity(Gravity.START);
    TextView leftValue = new TextView(context);
    leftValue.setGravity(Gravity.START);
    leftValue.setTextSize(15.0f);
    leftValue.setTextColor(context.getResources().getColor(R.color.colorText));
    TextView leftLabel = new TextView(context);
    leftLabel.setGravity(Gravity.START);
    leftLabel.setTextSize(15.0f);
    leftLabel.setTextColor(context.getResources().getColor(R.color.colorText));
    // Both labels share this minimum width, so rows built with the same constants line up in
    // columns.
    leftLabel.setMinWidth(WalletConstants.baseWidth + WalletConstants.columnWidth);
    leftLabel.setPaddingRelative(WalletConstants.columnPadding, 0, WalletConstants.columnPadding, 0);
    LinearLayout rightLayout = new LinearLayout(context);
    rightLayout.setOrientation(HORIZONTAL);
    rightLayout.setGravity(Gravity.END);
    TextView rightValue = new TextView(context);
    rightValue.setGravity(Gravity.END);
    rightValue.setTextSize(15.0f);
    rightValue.setTextColor(context.getResources().getColor(R.color.colorText));
    TextView rightLabel = new TextView(context);
    rightLabel.setGravity(Gravity.END);
    rightLabel.setTextColor(context.getResources().getColor(R.color.colorText));
    rightLabel.setMinWidth(WalletConstants.baseWidth + WalletConstants.columnWidth);
    scaledValue = valueD * scaleBy;
    // Negative scaled values use negativeColor, while zero and positive values use positiveColor,
    // replacing the colorText set above.
    rightValue.setTextColor(scaledValue < 0.0d ? WalletConstants.negativeColor : WalletConstants.positiveColor);
    leftValue.setText(WalletConstants.decimalFormat.format(valueD));
    rightValue.setText(WalletConstants.decimalFormat.format(scaledValue));
    leftLabel.setText(label);
    rightLabel.setText(unit);
    // The left group reads label then value, and the right group reads value then unit.
    leftLayout.addView(leftLabel);
    leftLayout.addView(leftValue);
    rightLayout.addView(rightValue);
    rightLayout.addView(rightLabel);
    addView(leftLayout);
    // The right group is added with MATCH_PARENT width and WRAP_CONTENT height (-1, -2), so it
    // takes the rest of the row and its END gravity pushes the value and unit to the far edge.
    addView(rightLayout, -1, -2);
    setOrientation(LinearLayout.HORIZONTAL);
    setPaddingRelative(0, 0, WalletConstants.columnWidth, 0);
    // These sizes of 16 are applied after the 15 set earlier; rightLabel gets its size only here.
    DisplayHelper.applyTextSize(leftLabel, 16);
    DisplayHelper.applyTextSize(rightLabel, 16);
    DisplayHelper.applyTextSize(rightValue, 16);
    DisplayHelper.applyTextSize(leftValue, 16);
  }
}
