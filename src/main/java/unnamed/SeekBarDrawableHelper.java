/*
 * Adds tick-mark support for a SeekBar on top of ProgressBarDrawableHelper. applyTo reads the
 * thumb, the tick-mark drawable and its tint settings from the AppCompatSeekBar attributes.
 * updateTickMarkTint applies any tint to a mutated copy. drawTickMarks paints the marks evenly
 * along the padded track. Until applyTo finds a tick-mark drawable, drawTickMarks draws nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.WeakHashMap;

public final class SeekBarDrawableHelper extends ProgressBarDrawableHelper {
    public final SeekBar seekBar;
    public Drawable tickMarkDrawable;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * These flags record whether the attributes set a tint or tint mode at all. Only then does
     * updateTickMarkTint touch the drawable, even if the value read was null.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public SeekBarDrawableHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void applyTo(AttributeSet attributeSet, int defStyleAttr) {
        super.applyTo(attributeSet, defStyleAttr);
        SeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] styleable = StyleableAttrs.AppCompatSeekBar;
        NetworkInfoSource attributes = NetworkInfoSource.obtain(context, attributeSet, styleable, defStyleAttr);
        // The thumb is replaced only when the attribute gives a drawable; otherwise the SeekBar
        // keeps its current thumb.
        Drawable thumb = attributes.getDrawableIfKnown(StyleableAttrs.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }
        Drawable tickMark = attributes.getDrawable(StyleableAttrs.AppCompatSeekBar_tickMark);
        // The old tick mark's callback is cleared before the drawable is replaced, so it no longer
        // points at the SeekBar.
        Drawable drawable = this.tickMarkDrawable;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMarkDrawable = tickMark;
        if (tickMark != null) {
            // The new drawable takes the SeekBar as its callback, copies its layout direction and,
            // if stateful, its current drawable state, so it matches the view before it is first
            // drawn.
            tickMark.setCallback(seekBar);
            WeakHashMap weakHashMap = Fz.a;
            WalletDbUtils.setLayoutDirectionCompat(tickMark, seekBar.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
            // This tint pass uses the flags as they stood before this call; the pass at the end
            // repeats it once the tint attributes have been read.
            updateTickMarkTint();
        }
        seekBar.invalidate();
        int tintModeIndex = StyleableAttrs.AppCompatSeekBar_tickMarkTintMode;
        if (attributes.hasValue(tintModeIndex)) {
            this.tickMarkTintMode = TintModeParser.parseTintMode(attributes.getInt(tintModeIndex, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }
        int tintIndex = StyleableAttrs.AppCompatSeekBar_tickMarkTint;
        if (attributes.hasValue(tintIndex)) {
            this.tickMarkTintList = attributes.getColorStateList(tintIndex);
            this.hasTickMarkTint = true;
        }
        // The attributes are recycled before the final tint pass, which does not read them.
        attributes.recycle();
        updateTickMarkTint();
    }

    /**
     * Does nothing unless a tint or tint mode was set. Otherwise it wraps a mutated drawable so
     * tinting this SeekBar does not change the shared state of other users of the same drawable.
     * It then copies the SeekBar's state onto the wrapped drawable.
     */
    public void updateTickMarkTint() {
        Drawable drawable = this.tickMarkDrawable;
        if (drawable != null) {
            if (this.hasTickMarkTint || this.hasTickMarkTintMode) {
                Drawable drawableMutate = WalletDbUtils.wrapDrawableCompat(drawable.mutate());
                this.tickMarkDrawable = drawableMutate;
                if (this.hasTickMarkTint) {
                    WalletDbUtils.setTintListCompat(drawableMutate, this.tickMarkTintList);
                }
                if (this.hasTickMarkTintMode) {
                    WalletDbUtils.setTintModeCompat(this.tickMarkDrawable, this.tickMarkTintMode);
                }
                if (this.tickMarkDrawable.isStateful()) {
                    this.tickMarkDrawable.setState(this.seekBar.getDrawableState());
                }
            }
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (tickMarkDrawable != null) {
            SeekBar seekBar = this.seekBar;
            int max = seekBar.getMax();
            // With max at 0 or 1 no marks are drawn.
            if (max > 1) {
                int intrinsicWidth = tickMarkDrawable.getIntrinsicWidth();
                int intrinsicHeight = tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size falls back to 1, so the bounds are −1 to 1; a 24-pixel
                // mark gets −12 to 12, centred on each tick position.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                int left = -halfWidth;
                tickMarkDrawable.setBounds(left, -halfHeight, halfWidth, halfHeight);
                // The spacing is the padded track width divided by max: width 500, paddings 20 and
                // 30 and max 9 give 450 / 9 = 50.
                float spacing = (float) ((seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight()) / max;
                int saveCount = canvas.save();
                int centerY = seekBar.getHeight() / 2;
                canvas.translate(seekBar.getPaddingLeft(), centerY);
                // The loop draws max + 1 marks, so max 9 gives ten marks at 0, 50, … 450 from the
                // left padding, one at each end of the track.
                for (int i = 0; i <= max; i++) {
                    tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                // Restoring to saveCount undoes the translations, so later drawing on this canvas
                // is not shifted.
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
