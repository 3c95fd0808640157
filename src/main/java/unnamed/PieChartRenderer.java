/*
 * Draws a pie chart from a CategoryDataset onto a Canvas, styled by a ChartModel. drawSegment
 * sizes the legend area, centres a circle in the space above it, draws one arc per item with its
 * name and optionally its formatted value, then the legend and an optional title. It also keeps a
 * SliceList of each slice's index, value, start angle and sweep, rebuilt only when the item count
 * changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public final class PieChartRenderer extends ChartRenderer {
  public final CategoryDataset dataset;
  public final ChartModel style;
  public final SliceList slices;

  /**
   * MAX_VALUE marks an unset centre; once computed on the first draw it is kept for later draws
   * even if the bounds change.
   */
  public int centerX = java.lang.Integer.MAX_VALUE;
  public int centerY = java.lang.Integer.MAX_VALUE;

  public PieChartRenderer(final CategoryDataset dataset,
      final ChartModel style) {
    super();
    this.dataset = dataset;
    this.style = style;
    slices = new SliceList();
  }

  @Override
public void drawSegment(Canvas canvas, int offsetX, int offsetY, int width, int height,
      Paint paint) {
    paint.setAntiAlias(style.antialiasing);
    paint.setStyle(Paint.Style.FILL);
    paint.setTextSize(style.labelsTextSize);
    // Example: a height of 500 gives 100, used as the label area when a legend is shown and no
    // legendHeight is set.
    int topMargin = height / 5;
    int labelAreaHeight = style.legendHeight != 0 ? style.legendHeight
        : (style.showLegend ? topMargin : 0);
    // With a title but no legend the area fits the title text, overriding any legendHeight: a
    // labelsTextSize of 15 gives 20.
    if ((!style.showLegend) && style.showTitle) {
      labelAreaHeight = (int) (style.labelsTextSize * 4.0f / 3.0f);
    }

    final int right = offsetX + width;

    final CategoryDataset data = dataset;
    final int seriesSize = data.getItemCount();
    double sum = 0.0d;
    String[] categories = new String[seriesSize];
    for (int i = 0; i < seriesSize; i++) {
      sum += data.getValue(i);
      // Only the label read is done under the dataset's lock; the value reads above are not.
      synchronized (data) {
        categories[i] = data.labels.get(i);
      }
    }

    // calculate the height of the label area
    if (style.fitLegend) {
      // The true flag makes this a sizing call that returns the needed height; the call with false
      // further down does the drawing.
      labelAreaHeight = drawLegend(canvas, style, categories, offsetX,
          right, offsetY, width, height, labelAreaHeight, paint, true);
    }

    final int bottom = offsetY + height - labelAreaHeight;
    fillBackground(style, canvas, offsetX, offsetY, width, height, paint, false, 0);

    // The radius is 35% of the shorter side of the area above the legend, times scale: 400 by 300
    // with scale 1 gives 105.
    double radiusKoef = Math.min(Math.abs(right - offsetX), Math.abs(bottom - offsetY));
    int radius = (int) (radiusKoef * 0.35d * style.scale);

    if (centerX == java.lang.Integer.MAX_VALUE) {
      centerX = (offsetX + right) / 2;
    }
    if (centerY == java.lang.Integer.MAX_VALUE) {
      centerY = (offsetY + bottom) / 2;
    }

    final SliceList sliceList = slices;
    // check if list was invalidated
    final boolean rebuildSliceList = sliceList.entries.size() != seriesSize;
    // Only a count mismatch triggers a rebuild; the same count with new values leaves the old
    // entries in place.
    if (rebuildSliceList) {
      sliceList.entries.clear();
    }
    // label boundaries
    final float labelMinRadius = radius * 0.9f;
    // Names sit between 0.9 and 1.1 of the radius and values at half those bounds: with radius 100
    // that is 90 to 110 and 45 to 55.
    final float labelMaxRadius = radius * 1.1f;
    // start angle of the current slice
    float current = 0.0f;
    float sweep;
    RectF rect = new RectF(centerX - radius, centerY - radius, centerX
        + radius, centerY + radius);
    // Passed to every drawLabel call in this pass and cleared afterwards, so nothing carries into
    // the next draw.
    ArrayList finishedLabels = new ArrayList();
    for (int i = 0; i < seriesSize; i++) {
      final ChartStyle seriesStyle = style.getSeriesStyle(i);
      paint.setColor(seriesStyle.color);

      float currentValue = (float) data.getValue(i);
      // Angles are proportional to value: values 1 and 3 sum to 4 and sweep 90 and 270 degrees,
      // the second starting at 90.
      sweep = (float) (currentValue / sum * 360.0d);
      canvas.drawArc(rect, current, sweep, true, paint);
      paint.setColor(seriesStyle.color);
      // Removes any shader from the shared paint before the labels are drawn with it.
      paint.setShader(null);

      // draw series name
      drawLabel(canvas, data.getCategory(i), style, finishedLabels,
          centerX, centerY, labelMinRadius, labelMaxRadius, current, sweep, offsetX, right,
          style.labelsColor, paint, true, false);

      // draw the value for this slice if needed
      if (style.displayValues) {
        String value = formatNumber(style.getSeriesStyle(i).chartValuesFormat, data
            .getValue(i));
        drawLabel(canvas, value, style, finishedLabels, centerX,
            centerY, labelMinRadius / 2f, labelMaxRadius / 2f, current, sweep, offsetX, right,
            style.labelsColor, paint, false, true);
      }

      // add the slice to the list
      if (rebuildSliceList) {
        sliceList.entries.add(new SliceEntry(i, currentValue, current, sweep));
      }

      current += sweep;
    }
    finishedLabels.clear();

    // draw legend
    drawLegend(canvas, style, categories, offsetX, right, offsetY, width, height, labelAreaHeight, paint,
        false);

    if (style.showTitle) {
      paint.setColor(style.labelsColor);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(style.chartTitleTextSize);
      drawMultilineText(canvas, style.chartTitle, offsetX + width / 2, offsetY + style.chartTitleTextSize, paint);
    }
  }

  @Override
  public void drawIcon(Canvas canvas, ChartStyle seriesStyle, float x, float y, int height,
      Paint paint) {
    // A 10 by 10 square centred vertically on y, matching getIconSize.
    canvas.drawRect(x, y - 5, x + 10, y + 5, paint);
  }

  @Override
public int getIconSize() {
    // icon is just a rect
    return 10;
  }
}
