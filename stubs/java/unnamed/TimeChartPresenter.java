// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeSet;

/**
 * Line chart over time: margins, axes, grid, Y value and X date labels, one line with points and
 * values per series, and the legend below, as the MultiChartRenderer asks.
 */
public class TimeChartPresenter extends ChartRenderer {
    private static final int Y_LABELS = 5;

    public final SeriesDataset dataset;
    public final MultiChartRenderer renderer;
    // SimpleDateFormat pattern of the X labels; the short date format when null.
    public String dateFormat;

    public TimeChartPresenter(SeriesDataset dataset, MultiChartRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    public void drawSegment(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        MultiChartRenderer r = renderer;
        paint.setAntiAlias(r.antialiasing);
        paint.setStyle(Paint.Style.FILL);
        int count = dataset.getSeriesCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            titles[i] = dataset.series.get(i).title;
        }
        int legendSize = 0;
        if (r.showLegend) {
            legendSize = r.fitLegend ? drawLegend(canvas, r, titles, x + r.margins[1], x + width - r.margins[3],
                    y, width, height, 0, paint, true) : r.legendHeight;
        }
        int left = x + r.margins[1];
        int top = y + r.margins[0];
        int right = x + width - r.margins[3];
        int bottom = y + height - r.margins[2] - legendSize;
        if (right <= left || bottom <= top) {
            return;
        }
        fillBackground(r, canvas, x, y, width, top - y, paint, true, r.marginsColor);
        fillBackground(r, canvas, x, bottom, width, y + height - bottom, paint, true, r.marginsColor);
        fillBackground(r, canvas, x, top, left - x, bottom - top, paint, true, r.marginsColor);
        fillBackground(r, canvas, right, top, x + width - right, bottom - top, paint, true, r.marginsColor);

        double xMin = r.xMin[0];
        double xMax = r.xMax[0];
        double yMin = r.yMin[0];
        double yMax = r.yMax[0];
        if (!(xMax > xMin)) {
            // a single date is put in the middle of a one-day range
            xMin -= 43200000;
            xMax = xMin + 86400000;
        }
        if (!(yMax > yMin)) {
            yMax = yMin + 1;
        }
        double xScale = (right - left) / (xMax - xMin);
        double yScale = (bottom - top) / (yMax - yMin);

        // Y grid and labels
        paint.setTextSize(r.labelsTextSize);
        paint.setTextAlign(r.yLabelsAlign[0]);
        for (Object tick : AxisTickCalculator.computeTicks(yMin, yMax, Y_LABELS)) {
            double value = (Double) tick;
            float yPix = (float) (bottom - (value - yMin) * yScale);
            if (r.showGrid) {
                paint.setColor(r.axesColor & 0x40FFFFFF);
                canvas.drawLine(left, yPix, right, yPix, paint);
            }
            paint.setColor(r.yLabelsColors[0]);
            boolean inside = r.yLabelsAlign[0] == Paint.Align.LEFT;
            canvas.drawText(formatNumber(r.labelFormat, value), inside ? left + 4 : left - 4,
                    inside ? yPix - 4 : yPix + r.labelsTextSize / 3, paint);
        }

        // X grid and date labels, skipping those that would overlap the previous one
        DateFormat format = dateFormat != null ? new SimpleDateFormat(dateFormat) : DateFormat.getDateInstance(DateFormat.SHORT);
        TreeSet<Double> times = new TreeSet<>();
        for (DataSeries series : dataset.series) {
            times.addAll(series.xValues);
        }
        paint.setTextAlign(r.xLabelsAlign);
        float lastEnd = -Float.MAX_VALUE;
        for (double time : times) {
            float xPix = (float) (left + (time - xMin) * xScale);
            String label = format.format(new Date((long) time));
            float labelWidth = paint.measureText(label);
            float start = r.xLabelsAlign == Paint.Align.CENTER ? xPix - labelWidth / 2
                    : r.xLabelsAlign == Paint.Align.RIGHT ? xPix - labelWidth : xPix;
            if (start < lastEnd + r.labelsTextSize) {
                continue;
            }
            lastEnd = start + labelWidth;
            if (r.showGrid) {
                paint.setColor(r.axesColor & 0x40FFFFFF);
                canvas.drawLine(xPix, top, xPix, bottom, paint);
            }
            paint.setColor(r.xLabelsColor);
            canvas.drawText(label, xPix, bottom + r.labelsTextSize + 4, paint);
        }

        // axes and their titles
        paint.setColor(r.axesColor);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setColor(r.labelsColor);
        paint.setTextSize(r.axisTitleTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (r.xTitle != null && r.xTitle.length() > 0) {
            canvas.drawText(r.xTitle, (left + right) / 2f, bottom + r.labelsTextSize + r.axisTitleTextSize + 8, paint);
        }
        if (r.yTitles[0] != null && r.yTitles[0].length() > 0) {
            float titleX = x + r.axisTitleTextSize;
            float titleY = (top + bottom) / 2f;
            canvas.save();
            canvas.rotate(-90, titleX, titleY);
            canvas.drawText(r.yTitles[0], titleX, titleY, paint);
            canvas.restore();
        }

        // the lines with their points and values
        for (int i = 0; i < count; i++) {
            DataSeries series = dataset.series.get(i);
            SeriesRenderer style = (SeriesRenderer) r.getSeriesStyle(i);
            int size = series.xValues.size();
            float[] points = new float[size * 2];
            Path path = new Path();
            for (int k = 0; k < size; k++) {
                points[2 * k] = (float) (left + (series.xValues.get(k) - xMin) * xScale);
                points[2 * k + 1] = (float) (bottom - (series.yValues.get(k) - yMin) * yScale);
                if (k == 0) {
                    path.moveTo(points[0], points[1]);
                } else {
                    path.lineTo(points[2 * k], points[2 * k + 1]);
                }
            }
            paint.setColor(style.color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.lineWidth);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setTextSize(style.chartValuesTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int k = 0; k < size; k++) {
                canvas.drawCircle(points[2 * k], points[2 * k + 1], r.pointSize, paint);
                if (style.displayChartValues) {
                    canvas.drawText(formatNumber(style.chartValuesFormat, series.yValues.get(k)),
                            points[2 * k], points[2 * k + 1] - r.pointSize - 4, paint);
                }
            }
        }

        drawLegend(canvas, r, titles, left, right, y, width, height, legendSize, paint, false);
        if (r.showTitle && r.chartTitle != null) {
            paint.setColor(r.labelsColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(r.chartTitleTextSize);
            drawMultilineText(canvas, r.chartTitle, x + width / 2f, y + r.chartTitleTextSize, paint);
        }
    }

    @Override
    public void drawIcon(Canvas canvas, ChartStyle style, float x, float y, int id, Paint paint) {
        // a short stroke of the series' line with its point
        paint.setStrokeWidth(((SeriesRenderer) style).lineWidth);
        canvas.drawLine(x, y, x + getIconSize(), y, paint);
        paint.setStrokeWidth(0);
        canvas.drawCircle(x + getIconSize() / 2f, y, renderer.pointSize, paint);
    }

    @Override
    public int getIconSize() {
        return 20;
    }
}
