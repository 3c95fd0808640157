/*
 * Draws an oval shape as a disc over a soft radial shadow, sized from the owning view. The
 * constructor stores the shadow radius on the view and builds the gradient, onResize rebuilds it
 * for the new width, and draw paints the shadow disc and then a smaller disc inset by the shadow
 * radius with the caller's paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;

public final class ShadowOval extends OvalShape {
	public final CircularShadowView view;
	public final Paint shadowPaint = new Paint();

	public ShadowOval(final CircularShadowView view, final int shadowRadius) {
        this.view = view;
		view.shadowRadius = shadowRadius;
        updateGradient((int) rect().width());
    }
	
	public final void updateGradient(int diameter) {
        int radius = diameter / 2;

        // Centred at half the diameter on both axes, it fades from translucent black to
        // transparent over shadowRadius, and CLAMP keeps the outer colour beyond that.
        RadialGradient gradient = new RadialGradient(radius, radius,
                view.shadowRadius,
                new int[] { 0x3D000000, 0x00000000},
                null, Shader.TileMode.CLAMP);

        shadowPaint.setShader(gradient);
    }
	
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		final CircularShadowView shadowView = view;
        final int viewWidth = shadowView.getWidth();
        final int viewHeight = shadowView.getHeight();
        // Both radii come from the view's width alone, so a taller view still gets circles; for
        // example width 100 and shadow radius 8 give radii 50 and 42.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (float) (viewWidth / 2), shadowPaint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (float) ((viewWidth / 2) - view.shadowRadius), paint);
    }

    @Override
    public final void onResize(float width, float height) {
        super.onResize(width, height);
        updateGradient((int) width);
    }
}
