/*
 * Draws a two-thumb range bar and turns touches into a chosen integer range. Values map linearly
 * to x positions inset by the thumb radius at each end, and valueAt undoes xOf up to rounding. A
 * press picks a thumb, each press or move sets that thumb through the clamping setters so
 * selectedMin never passes selectedMax, and every press or move reports the current pair to
 * rangeListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing an amount range between min and max; dragging a thumb reports
 * the range to rangeListener.
 */
public final class RangeSeekBar extends View {
    public final int min;
    public final int max;
    public int selectedMin;
    public int selectedMax;
    public RangeChangeListener rangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * -1 while no thumb is held, 0 for the lower thumb, 1 for the upper one.
     */
    private int dragged = -1;

    public RangeSeekBar(int min, int max, Context context) {
        super(context);
        this.min = min;
        // Raised to at least min + 1 so max - min is never zero in xOf and valueAt; for example
        // min 5 and max 5 give max 6.
        this.max = Math.max(max, min + 1);
        this.selectedMin = min;
        this.selectedMax = this.max;
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public final void setSelectedMin(int value) {
        // Clamps into [min, selectedMax]; with min 0 and selectedMax 50, a value of 80 gives 50.
        selectedMin = Math.max(min, Math.min(value, selectedMax));
        invalidate();
    }

    public final void setSelectedMax(int value) {
        // Clamps into [selectedMin, max], the mirror of setSelectedMin.
        selectedMax = Math.min(max, Math.max(value, selectedMin));
        invalidate();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (thumbRadius * 4));
    }

    private float xOf(int value) {
        float width = getWidth() - 2 * thumbRadius;
        // Example: width 220, radius 10, min 0, max 100, value 50 gives 10 + 200 * 0.5 = 110.
        return thumbRadius + width * (value - min) / (float) (max - min);
    }

    private int valueAt(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // A view not yet laid out (width at most zero) maps every x to min instead of dividing by
        // zero.
        float share = width <= 0 ? 0 : (x - thumbRadius) / width;
        // The share is clamped to [0, 1], so touches past either end pin to min or max.
        return min + Math.round(Math.max(0, Math.min(1, share)) * (max - min));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, paint);
        canvas.drawCircle(xOf(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(xOf(selectedMax), y, thumbRadius, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer to the touch is taken; a tie goes to the lower thumb.
                dragged = Math.abs(x - xOf(selectedMin)) <= Math.abs(x - xOf(selectedMax)) ? 0 : 1;
                // both thumbs at the top end: only the lower one can move
                if (selectedMin == selectedMax && selectedMax == max) {
                    dragged = 0;
                } else if (selectedMin == selectedMax && selectedMin == min) {
                    dragged = 1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Up, cancel and other actions release the thumb without moving it or reporting.
            default:
                dragged = -1;
                return true;
        }
        if (dragged == 0) {
            setSelectedMin(valueAt(x));
        } else {
            setSelectedMax(valueAt(x));
        }
        if (rangeListener != null) {
            rangeListener.onRangeChanged(this, selectedMin, selectedMax);
        }
        return true;
    }
}
