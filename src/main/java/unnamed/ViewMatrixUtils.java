/*
 * Builds the matrix that maps a descendant view's coordinates to an ancestor's. It recurses up to
 * the root first and then pre-applies each level's scroll, position and own transform on the way
 * back down. Recursion also stops at the first parent that is not a View.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public abstract class ViewMatrixUtils {
   
    public static final ThreadLocal matrixCache = new ThreadLocal<>();
    public static final ThreadLocal matrixTemp = new ThreadLocal<>();
    
    /**
     * Accumulates into {@code offset} the transform from the coordinates of {@code descendant}
     * up to those of {@code root}.
     */
    public static void mapOffsetToRoot(final ViewParent root, final View descendant,
            final Matrix offset) {
        final ViewParent p = descendant.getParent();
        if (p instanceof View && p != root) {
            final View vp = (View) p;
            // Recursing before applying this level's scroll keeps the outer ancestors outermost in
            // the result. A parent scrolled by (0, 100) moves the child's content up by 100.
            mapOffsetToRoot(root, vp, offset);
            offset.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }

        // Adds the view's offset inside its parent, e.g. left 20 and top 30 shift its points by
        // (20, 30).
        offset.preTranslate(descendant.getLeft(), descendant.getTop());

        // Only a non-identity transform, such as rotation, scale or translation, is concatenated.
        if (!descendant.getMatrix().isIdentity()) {
            offset.preConcat(descendant.getMatrix());
        }
    }
}
