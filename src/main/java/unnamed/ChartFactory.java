/*
 * Builds a ChartView from parallel label and value data: mode 0 draws a pie chart of the first
 * value list, and any other mode draws a time chart with one dated line per label. Both paths
 * color the series from the same palette, restarting from its start when there are more labels
 * than colors. Both take text sizes, number format and legend height from static ChartConfig
 * fields and set ChartConfig.lastChartTime. Each then fills a dataset whose entry count must equal
 * the renderer's series count, or an IllegalArgumentException is thrown. Empty input gives null
 * instead of a view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import my.wallets.lite.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ChartFactory extends ArgumentResolver {

    /**
     * Fixed at construction; createChart switches on it, with 0 choosing the pie chart and any
     * other value the time chart.
     */
    public final int mode;

    public ChartFactory(int i) {
        this.mode = i;
    }

    /**
     * Series i takes its name from labels[i], its dates from dates.get(i) and its amounts from
     * values.get(i), so both lists need at least labels.length inner lists. Returns null if dates
     * is null or either outer list is empty.
     */
    private ChartView createTimeChart(Context context, String title, String[] labels,
                                      List dates, List values,
                                      String legendLabel) {
        if (dates != null && values.size() != 0 && dates.size() != 0) {
            ArrayList arrayList5 = new ArrayList();
            ArrayList arrayList6 = new ArrayList();
            for (int i = 0; i < labels.length; i++) {
                ArrayList arrayList7 = new ArrayList();
                int size = ((List) dates.get(i)).size();
                int size2 = ((List) values.get(i)).size();
                int i2 = 0;
                // Dates and amounts are paired only up to the shorter inner list, so 5 dates with
                // 3 amounts give 3 points.
                while (i2 < size && i2 < size2) {
                    Transaction operation = new Transaction();
                    operation.cash = (Double) ((List) values.get(i)).get(i2);
                    operation.dof = ((Date) ((List) dates.get(i)).get(i2)).getTime();
                    arrayList7.add(operation);
                    i2++;
                }
                // The points are ordered with GroupComparator before being copied, and the Date
                // and double arrays stored at index i keep that order for series i.
                Collections.sort(arrayList7, new GroupComparator(6, this));
                arrayList5.add(new Date[arrayList7.size()]);
                arrayList6.add(new double[arrayList7.size()]);
                Iterator it = arrayList7.iterator();
                int i3 = 0;
                while (it.hasNext()) {
                    Transaction operation2 = (Transaction) it.next();
                    ((Date[]) arrayList5.get(i))[i3] = new Date(operation2.dof);
                    ((double[]) arrayList6.get(i))[i3] = operation2.cash;
                    i3++;
                }
            }
            Iterator it = values.iterator();
            Integer num = null;
            Integer num2 = null;
            // The Y range covers every amount in values, including ones dropped by the pairing
            // above, and each bound is cut to an int, so amounts 2.7 and 9.4 give a minimum of 2
            // and a maximum of 9.
            while (it.hasNext()) {
                Iterator it2 = ((List) it.next()).iterator();
                while (it2.hasNext()) {
                    Double d = (Double) it2.next();
                    if (num == null || d < num.intValue()) {
                        num = d.intValue();
                    }
                    if (num2 == null || d > num2.intValue()) {
                        num2 = d.intValue();
                    }
                }
            }
            if (num == null) {
                num = 0;
            }
            if (num2 == null) {
                num2 = 0;
            }
            // If all amounts cut to the same int, both bounds are shifted through Amounts.add by
            // -500 and 500 so the axis is not a single value.
            if (num.equals(num2)) {
                num = Amounts.add(num, -500);
                num2 = Amounts.add(num2, 500);
            }
            // Integer division: min 0 and max 110 give 10 before Amounts.add combines it with
            // the max. The result is passed to setYMax.
            Integer adjust = Amounts.add((num2 - num) / 11, num2);
            // calendar2 ends up holding the earliest date and calendar the latest; the continue
            // skips the update when a date is not after the current latest.
            Iterator it3 = dates.iterator();
            Calendar calendar = null;
            Calendar calendar2 = null;
            while (it3.hasNext()) {
                Iterator it4 = ((List) it3.next()).iterator();
                while (it4.hasNext()) {
                    Date date = (Date) it4.next();
                    if (calendar2 == null) {
                        Calendar instance = Calendar.getInstance();
                        calendar2 = instance;
                        instance.setTime(date);
                    } else if (date.before(calendar2.getTime())) {
                        calendar2.setTime(date);
                    }
                    if (calendar == null) {
                        calendar = Calendar.getInstance();
                    } else if (!date.after(calendar.getTime())) {
                        continue;
                    }
                    calendar.setTime(date);
                }
            }
            // Reached when every inner date list is empty, since no Calendar was ever created.
            if (calendar2 == null) {
                return null;
            }
            int[] array = {Color.parseColor("#3b7cea"), Color.parseColor("#FF6A00"), Color.parseColor("#FFCE00"),
                    Color.parseColor("#1DA500"), Color.parseColor("#007C6B"), Color.parseColor("#826BE9"),
                    Color.parseColor("#6696E7"), Color.parseColor("#FF9C56"), Color.parseColor("#BE5103"),
                    Color.parseColor("#F85363"), Color.parseColor("#5C003C"), Color.parseColor("#116300"),
                    Color.parseColor("#773100"), Color.parseColor("#6095EF"),
                    Color.parseColor("#9B4D16"), Color.parseColor("#9B6B16"),
                    Color.parseColor("#0E6156"), Color.parseColor("#173567"),
                    Color.parseColor("#C0A42F"), Color.parseColor("#65DB4C"),
                    Color.parseColor("#3CB2A2"), Color.parseColor("#6F3F92")};
            // Series i gets palette entry i, restarting at the first entry after all 22 are used,
            // and every series gets line width 6.
            int[] iArr = new int[labels.length];
            int[] iArr2 = new int[labels.length];
            int i4 = 0;
            int i5 = 0;
            while (i4 < labels.length) {
                if (i5 >= array.length) {
                    i5 = 0;
                }
                iArr[i4] = array[i5];
                iArr2[i4] = 6;
                i4++;
                i5++;
            }
            // With two or more series, the last series is drawn in the ChartLabel color instead of
            // its palette color.
            if (iArr.length > 1) {
                iArr[iArr.length - 1] = context.getResources().getColor(R.color.ChartLabel);
            }
            int length = iArr.length;
            MultiChartRenderer renderer = new MultiChartRenderer();
            renderer.axisTitleTextSize = 16.0f;
            renderer.chartTitleTextSize = 20.0f;
            renderer.labelsTextSize = 15.0f;
            renderer.legendTextSize = 15.0f;
            renderer.pointSize = 5.0f;
            renderer.margins = new int[]{20, 30, 15, 20};
            // One SeriesRenderer per label, in label order, so renderer i styles dataset series i.
            for (int i6 = 0; i6 < length; i6++) {
                SeriesRenderer seriesRenderer = new SeriesRenderer();
                seriesRenderer.color = iArr[i6];
                seriesRenderer.lineWidth = iArr2[i6];
                renderer.seriesRenderers.add(seriesRenderer);
            }
            String string = context.getResources().getString(R.string.label_date);
            // The X axis runs from the earliest to the latest date in milliseconds, and the Y axis
            // from the cut minimum to the adjusted maximum.
            double timeInMillis = calendar2.getTimeInMillis();
            double timeInMillis2 = calendar.getTimeInMillis();
            double intValue = num.intValue();
            double intValue2 = adjust.intValue();
            int color = context.getResources().getColor(R.color.ChartLabel);
            int color2 = context.getResources().getColor(R.color.ChartLabel);
            renderer.chartTitle = title;
            renderer.xTitle = "";
            renderer.yTitles[0] = string;
            renderer.setXMin(timeInMillis, 0);
            renderer.setXMax(timeInMillis2, 0);
            renderer.setYMin(intValue, 0);
            renderer.setYMax(intValue2, 0);
            renderer.axesColor = color;
            renderer.labelsColor = color2;
            // These ChartConfig values replace the fixed sizes assigned when the renderer was
            // created.
            renderer.chartTitleTextSize = ChartConfig.titleTextSize.intValue();
            float intValue3 = ChartConfig.valuesTextSize.intValue();
            ChartStyle[] chartStyleArr = renderer.seriesRenderers.toArray(new ChartStyle[0]);
            for (ChartStyle chartStyle : chartStyleArr) {
                chartStyle.chartValuesTextSize = intValue3;
            }
            renderer.labelsTextSize = ChartConfig.labelsTextSize.intValue();
            renderer.labelFormat = ChartConfig.numberFormat;
            renderer.axisTitleTextSize = ChartConfig.labelsTextSize.intValue();
            int color3 = context.getResources().getColor(R.color.ChartLabel);
            renderer.yLabelsColors[0] = color3;
            renderer.xLabelsColor = context.getResources().getColor(R.color.ChartLabel);
            renderer.legendTextSize = ChartConfig.legendTextSize.intValue();
            renderer.showGrid = true;
            renderer.marginsColor = -1;
            int size3 = renderer.seriesRenderers.size();
            for (int i7 = 0; i7 < size3; i7++) {
                ChartStyle seriesStyle = renderer.getSeriesStyle(i7);
                seriesStyle.displayChartValues = true;
                seriesStyle.showLegendItem = true;
                seriesStyle.chartValuesFormat = ChartConfig.numberFormat;
            }
            renderer.fitLegend = true;
            renderer.antialiasing = true;
            renderer.yLabelsAlign[0] = Paint.Align.LEFT;
            renderer.xLabelsAlign = Paint.Align.CENTER;
            renderer.legendHeight = ChartConfig.legendHeight;
            ChartConfig.lastChartTime = System.currentTimeMillis();
            labels[0] = labels[0];
            SeriesDataset seriesDataset = new SeriesDataset();
            // Both this loop and the renderer loop run labels.length times, which the count check
            // below relies on.
            for (int i8 = 0; i8 < labels.length; i8++) {
                DataSeries dataSeries = new DataSeries(labels[i8]);
                Date[] dateArr = (Date[]) arrayList5.get(i8);
                double[] dArr = (double[]) arrayList6.get(i8);
                int length2 = dateArr.length;
                for (int i9 = 0; i9 < length2; i9++) {
                    dataSeries.add(dateArr[i9], dArr[i9]);
                }
                synchronized (seriesDataset) {
                    seriesDataset.series.add(dataSeries);
                }
            }
            if (seriesDataset.getSeriesCount() == renderer.seriesRenderers.size()) {
                TimeChartPresenter timeChartPresenter = new TimeChartPresenter(seriesDataset, renderer);
                timeChartPresenter.dateFormat = legendLabel;
                ChartView chartView = new ChartView(context, timeChartPresenter);
                // The TaskRunnable is queued on the view's message queue, so it runs after this
                // method has returned the view.
                chartView.post(new TaskRunnable(15, this, renderer));
                return chartView;
            }
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        }
        return null;
    }

    /**
     * Checks mode before doing anything with the data. In mode 0 dates is not read, and labels is
     * changed in place: long entries are shortened, and entries are reordered along with their
     * values. Any other mode passes currency on as the time chart's date format.
     */
    public final ChartView createChart(Context context, String title, String[] labels,
                                       List dates, List values,
                                       String currency) {
        switch (mode) {
            case 0:
                // Needs a non-empty labels array and a non-empty first value list, or null is
                // returned.
                if (labels != null && labels.length != 0 && values.size() != 0
                        && ((List) values.get(0)).size() != 0) {
                    if (currency == null) {
                        currency = "";
                    }
                    for (int i = 0; i < labels.length; i++) {
                        // Labels longer than 19 characters become their first 16 characters plus
                        // "...", which is 19 characters in total.
                        if (labels[i].length() > 19) {
                            labels[i] = labels[i].substring(0, 16) + "...";
                        }
                    }
                    // Only the first value list is used, and labels must have at least as many
                    // entries as it does, or the swaps below go out of bounds.
                    List list = (List) values.get(0);
                    double[] dArr = new double[list.size()];
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        dArr[i2] = (Double) list.get(i2);
                    }
                    boolean z;
                    // Bubble sort that puts larger non-negative values first and more negative
                    // values first, moving each label with its value: [3, 8] becomes [8, 3] and
                    // [-1, -4] becomes [-4, -1]. A positive and a negative neighbour are never
                    // swapped.
                    do {
                        z = false;
                        for (int i3 = 0; i3 < dArr.length - 1; i3++) {
                            if ((dArr[i3] >= 0.0d && dArr[i3] < dArr[i3 + 1])
                                    || (dArr[i3] < 0.0d && dArr[i3] > dArr[i3 + 1])) {
                                Double d = dArr[i3];
                                dArr[i3] = dArr[i3 + 1];
                                dArr[i3 + 1] = d;
                                String string = labels[i3];
                                labels[i3] = labels[i3 + 1];
                                labels[i3 + 1] = string;
                                z = true;
                            }
                        }
                    } while (z);
                    // d2 is the sum of absolute values, so [8, -3] gives 11, the base for the
                    // percentages below.
                    Double d2 = 0.0d;
                    for (int i4 = 0; i4 < dArr.length; i4++) {
                        d2 = d2 + (dArr[i4] >= 0.0d ? dArr[i4] : -1.0d * dArr[i4]);
                    }
                    // Entries past the ninth are merged into one remaining slice
                    if (labels.length > 10) {
                        // Needs at least nine values. The remaining slice adds up raw values, not
                        // absolute ones, so 12 values put dArr[9] + dArr[10] + dArr[11] into slot
                        // 9.
                        String[] strArr2 = new String[10];
                        strArr2[0] = labels[0];
                        strArr2[1] = labels[1];
                        strArr2[2] = labels[2];
                        strArr2[3] = labels[3];
                        strArr2[4] = labels[4];
                        strArr2[5] = labels[5];
                        strArr2[6] = labels[6];
                        strArr2[7] = labels[7];
                        strArr2[8] = labels[8];
                        strArr2[9] = DisplayHelper.getStringResource(context, R.string.other);
                        labels = strArr2;
                        Double d3 = 0.0d;
                        for (int i5 = 9; i5 < dArr.length; i5++) {
                            d3 = d3 + dArr[i5];
                        }
                        double[] dArr2 = new double[10];
                        dArr2[0] = dArr[0];
                        dArr2[1] = dArr[1];
                        dArr2[2] = dArr[2];
                        dArr2[3] = dArr[3];
                        dArr2[4] = dArr[4];
                        dArr2[5] = dArr[5];
                        dArr2[6] = dArr[6];
                        dArr2[7] = dArr[7];
                        dArr2[8] = dArr[8];
                        dArr2[9] = d3;
                        dArr = dArr2;
                    }
                    // Each legend entry has the form " label (pct%, value currency)  ". The
                    // bracketed part is left out when d2 is zero or there are fewer values than
                    // labels. For 8 out of 11 the percentage is about 72.7, formatted by
                    // numberFormat.
                    String[] strArr3 = new String[labels.length];
                    for (int i6 = 0; i6 < strArr3.length; i6++) {
                        strArr3[i6] = " " + labels[i6];
                        if (dArr.length > i6 && !d2.equals(0.0d)) {
                            double d4 = (dArr[i6] * 100.0d) / d2;
                            strArr3[i6] = strArr3[i6] + " ("
                                    + ChartConfig.numberFormat.format(d4 * (d4 < 0.0d ? -1.0d : 1.0d)) + "%";
                            strArr3[i6] = strArr3[i6] + ", " + ChartConfig.numberFormat.format(dArr[i6]) + " "
                                    + currency;
                            strArr3[i6] = Amounts.appendAll(new StringBuilder(), strArr3[i6], ")");
                        }
                        strArr3[i6] = Amounts.appendAll(new StringBuilder(), strArr3[i6], "  ");
                    }
                    int[] iArr = {Color.parseColor("#3b7cea"), Color.parseColor("#FF6A00"),
                            Color.parseColor("#FFCE00"), Color.parseColor("#1DA500"),
                            Color.parseColor("#007C6B"), Color.parseColor("#826BE9"),
                            Color.parseColor("#6696E7"), Color.parseColor("#FF9C56"),
                            Color.parseColor("#BE5103"), Color.parseColor("#F85363"),
                            Color.parseColor("#5C003C"), Color.parseColor("#116300"),
                            Color.parseColor("#773100"), Color.parseColor("#6095EF"),
                            Color.parseColor("#9B4D16"), Color.parseColor("#9B6B16"),
                            Color.parseColor("#0E6156"), Color.parseColor("#173567"),
                            Color.parseColor("#C0A42F"), Color.parseColor("#65DB4C"),
                            Color.parseColor("#3CB2A2"), Color.parseColor("#6F3F92")};
                    // Same palette rotation as the time chart: with 23 slices, slice 22 reuses the
                    // first color.
                    int[] iArr2 = new int[strArr3.length];
                    int i7 = 0;
                    int i8 = 0;
                    while (i7 < strArr3.length) {
                        if (i8 >= iArr.length) {
                            i8 = 0;
                        }
                        iArr2[i7] = iArr[i8];
                        i7++;
                        i8++;
                    }
                    ChartConfig.lastChartTime = System.currentTimeMillis();
                    ChartModel chartModel = new ChartModel();
                    chartModel.labelsTextSize = 15.0f;
                    chartModel.legendTextSize = 15.0f;
                    chartModel.margins = new int[]{20, 30, 15, 0};
                    for (int i9 : iArr2) {
                        ChartStyle chartStyle = new ChartStyle();
                        chartStyle.color = i9;
                        chartModel.seriesRenderers.add(chartStyle);
                    }
                    chartModel.showLabels = true;
                    chartModel.chartTitleTextSize = 20.0f;
                    // The pie legend is taller than the time chart's by legendOffset.
                    chartModel.legendHeight = ChartConfig.legendHeight
                            + ChartConfig.legendOffset.intValue();
                    chartModel.zoomEnabled = true;
                    chartModel.panEnabled = true;
                    chartModel.showGrid = false;
                    chartModel.showLabels = true;
                    chartModel.labelsColor = context.getResources().getColor(R.color.ChartLabel);
                    chartModel.zoomButtonsVisible = false;
                    chartModel.axesColor = context.getResources().getColor(R.color.ChartLabel);
                    chartModel.scale = 0.9f;
                    // Replaces the title size of 20 set a few lines above, and the next line
                    // likewise replaces the label size of 15.
                    chartModel.chartTitleTextSize = 28;
                    chartModel.labelsTextSize = ChartConfig.labelsTextSize
                            + ChartConfig.labelsSizeOffset.intValue();
                    chartModel.legendTextSize = ChartConfig.legendTextSize.intValue();
                    DisplayHelper.getStringResource(context, R.string.label_estimate);
                    CategoryDataset categoryDataset = new CategoryDataset();
                    // Items are added only up to the shorter of the value and label arrays. If
                    // there are more labels than values, the count check below throws.
                    for (int i10 = 0; i10 < dArr.length && i10 < strArr3.length; i10++) {
                        String str = strArr3[i10];
                        double d5 = dArr[i10];
                        synchronized (categoryDataset) {
                            categoryDataset.labels.add(str);
                            categoryDataset.values.add(d5);
                        }
                    }
                    if (categoryDataset.getItemCount() != chartModel.seriesRenderers.size()) {
                        throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
                    }
                    PieChartRenderer pieChartRenderer = new PieChartRenderer(categoryDataset, chartModel);
                    return new ChartView(context, pieChartRenderer);
                }
                return null;
            default:
                // currency arrives here as createTimeChart's legendLabel and is stored as the
                // presenter's dateFormat.
                return createTimeChart(context, title, labels, dates, values, currency);
        }
    }

}
