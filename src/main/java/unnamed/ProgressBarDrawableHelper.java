/*
 * Reads a ProgressBar's indeterminate and progress drawables from its styled attributes and
 * replaces them with tiled versions. tileDrawable walks a drawable tree: wrappers get their inner
 * drawable rebuilt, layer lists are rebuilt layer by layer, and each bitmap becomes a rounded
 * ShapeDrawable whose shader repeats the bitmap, optionally inside a ClipDrawable. Any other
 * drawable passes through unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarDrawableHelper {
    /**
     * Index 0 is the indeterminate drawable and index 1 the progress drawable, matching the
     * getDrawable calls in applyTo.
     */
    public static final int[] attrs = new int[]{android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable};
    public final ProgressBar progressBar;
    /**
     * Holds the first bitmap that tileDrawable meets; later bitmaps do not replace it.
     */
    public Bitmap cachedBitmap;

    public ProgressBarDrawableHelper(ProgressBar view) {
        this.progressBar = view;
    }

    public void applyTo(AttributeSet attrSet, int defStyleAttr) {
        Drawable indeterminate;
        ProgressBar view = this.progressBar;
        NetworkInfoSource attrValues = NetworkInfoSource.obtainStyledAttributes(view.getContext(), attrSet,
                attrs, defStyleAttr);
        indeterminate = attrValues.getDrawable(0);
        if (indeterminate != null) {
            // An animated indeterminate drawable is copied frame by frame, keeping each frame's
            // duration and the one-shot setting, and every frame is tiled with clipping.
            if (indeterminate instanceof AnimationDrawable) {
                AnimationDrawable source = (AnimationDrawable) indeterminate;
                int count = source.getNumberOfFrames();
                AnimationDrawable animation = new AnimationDrawable();
                animation.setOneShot(source.isOneShot());
                for (int current = 0; current < count; current++) {
                    Drawable virtual =
                            this.tileDrawable(source.getFrame(current), true);
                    // Clipped frames draw only as much as their level allows, so each frame and
                    // the animation get level 10000, the top of Drawable's level range.
                    virtual.setLevel(10000);
                    animation.addFrame(virtual, source.getDuration(current));
                }
                animation.setLevel(10000);
                indeterminate = animation;
            }
            view.setIndeterminateDrawable(indeterminate);
        }
        Drawable progress = attrValues.getDrawable(1);
        if (progress != null) {
            view.setProgressDrawable(this.tileDrawable(progress, false));
        }
        // Recycled only after both getDrawable calls, since values cannot be read after recycle.
        attrValues.recycle();
    }

    public final Drawable tileDrawable(Drawable drawable, boolean clip) {
        // A wrapper is updated in place and returned as itself, not replaced.
        if (drawable instanceof RefreshOwner) {
            DrawableWrapperV14 wrapper =
                    (DrawableWrapperV14) (RefreshOwner) drawable;
            Drawable wrapped = wrapper.wrappedDrawable;
            if (wrapped != null) {
                wrapper.setWrappedDrawable(this.tileDrawable(wrapped, clip));
            }
        } else {
            int i;
            if (drawable instanceof LayerDrawable) {
                LayerDrawable background = (LayerDrawable) drawable;
                int n = background.getNumberOfLayers();
                Drawable[] outDrawables = new Drawable[n];
                for (i = 0; i < n; ++i) {
                    int id = background.getId(i);
                    // Only layers with the progress or secondaryProgress ids are clipped, so those
                    // fills follow the level while other layers stay whole.
                    outDrawables[i] = this.tileDrawable(background.getDrawable(i), id == android.R.id.progress
                            || id == android.R.id.secondaryProgress);
                }
                LayerDrawable newBackground = new LayerDrawable(outDrawables);
                // Layer ids are copied onto the new LayerDrawable so ProgressBar can still find
                // its progress layers by id.
                for (i = 0; i < n; ++i) {
                    newBackground.setId(i, background.getId(i));
                }
                return newBackground;
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap tileBitmap = bitmapDrawable.getBitmap();
                if (this.cachedBitmap == null) {
                    this.cachedBitmap = tileBitmap;
                }
                // Eight radii, an x and y pair for each of the four corners, all 5.
                float[] roundedCorners = new float[]{5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F,
                        5.0F};
                RoundRectShape r = new RoundRectShape(roundedCorners, null, null);
                ShapeDrawable shapeDrawable = new ShapeDrawable(r);
                BitmapShader bitmapShader =
                        new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                shapeDrawable.getPaint().setShader(bitmapShader);
                // The original color filter is carried over so tinting survives the conversion.
                shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                return (Drawable) (clip ? new ClipDrawable(shapeDrawable, 3, 1)
                        : shapeDrawable);
            }
        }
        // Drawables of any other type, and updated wrappers, are returned as they are.
        return drawable;
    }
}
