/*
 * Computes evenly spaced axis tick values between two bounds, with a step rounded up to 1, 2, 5 or
 * 10 times a power of ten. The shared static NumberFormat is set to five fraction digits on each
 * call, and every tick is rounded by formatting and re-parsing it through that formatter. Ticks
 * run from start toward end, so a reversed range gives descending ticks with a negative step.
 */
package unnamed;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

public abstract class AxisTickCalculator {
  public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();

  public static ArrayList computeTicks(double start, double end, int axisTicks) {
    ArrayList ticks = new ArrayList();
    // A zero or negative tick count yields an empty list.
    if (axisTicks <= 0) {
      return ticks;
    }
    AxisTickCalculator.numberFormat.setMaximumFractionDigits(5);
    // first tick, last tick, step
    double[] tickRange;
    // Bounds closer than about 1e-7 get a zero step; the count below is then (int) of 0/0, which
    // is NaN cast to 0, plus 1, so the result is the single tick start.
    if (Math.abs(start - end) < 1.0000000116860974e-07) {
      tickRange = new double[]{start, start, 0.0};
    } else {
      boolean isReversed;
      double lowValue;
      double highValue;
      if (start > end) {
        lowValue = end;
        highValue = start;
        isReversed = true;
      } else {
        isReversed = false;
        lowValue = start;
        highValue = end;
      }
      double range = Math.abs(lowValue - highValue);
      double measurementPerTick = range / axisTicks;
      // Example: start 0, end 7, 5 ticks gives 1.4 per tick, exponent 0, leading digit 1.4 rounded
      // up to 2, so the step is 2 and the ticks are 0, 2, 4, 6.
      int roundMeasurementPerTick = (int) Math.floor(Math.log10(measurementPerTick));
      double deltaDigit = Math.pow(10, -roundMeasurementPerTick) * measurementPerTick;
      // round the leading digit of the step up to 2, 5 or 10
      if (deltaDigit > 5) {
        deltaDigit = 10;
      } else if (deltaDigit > 2) {
        deltaDigit = 5;
      } else if (deltaDigit > 1) {
        deltaDigit = 2;
      }
      double amountPerTick = Math.pow(10, roundMeasurementPerTick) * deltaDigit;
      // Ceil on the low end and floor on the high end snap ticks inward to step multiples, so no
      // tick falls outside the bounds.
      double nearestLowValue = Math.ceil(lowValue / amountPerTick) * amountPerTick;
      double nearestHighValue = Math.floor(highValue / amountPerTick) * amountPerTick;
      tickRange = new double[3];
      if (isReversed) {
        tickRange[0] = nearestHighValue;
        tickRange[1] = nearestLowValue;
        tickRange[2] = amountPerTick * -1;
      } else {
        tickRange[0] = nearestLowValue;
        tickRange[1] = nearestHighValue;
        tickRange[2] = amountPerTick;
      }
    }
    // In the reversed case both the span and the step are negative, so the quotient is still
    // positive.
    int count = (int) ((tickRange[1] - tickRange[0]) / tickRange[2]) + 1;
    for (int i = 0; i < count; i++) {
      double value = i * tickRange[2] + tickRange[0];
      try {
        // A parse failure keeps the unrounded value.
        value = numberFormat.parse(numberFormat.format(value)).doubleValue();
      } catch (ParseException e) {
      }
      ticks.add(value);
    }
    return ticks;
  }
}
