// Stand-in for the chart library, which no registry serves: own code written from its callers in the report charts.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A View that draws one chart over its whole area; invalidate() repaints it. */
public class ChartView extends View {
    public final ChartRenderer chart;
    private final Paint paint = new Paint();

    public ChartView(Context context, ChartRenderer chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.reset();
        chart.drawSegment(canvas, 0, 0, getWidth(), getHeight(), paint);
    }
}
