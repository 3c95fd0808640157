/*
 * Interpolates between two path-point arrays for a property animation by blending each parameter
 * linearly with the animation fraction. Both arrays must have the same shape per
 * WalletDbUtils.isSameShape, or IllegalArgumentException is thrown. Results go into one cached
 * array that is reused and returned, so each call overwrites the previous result.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class PathDataEvaluator implements TypeEvaluator {
    /**
     * Reused output buffer, rebuilt by deep copy only when absent or shaped unlike the start
     * value.
     */
    public PathPoint[] pathCache;

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object obj, Object obj2) {
        PathPoint[] pathPointArr = (PathPoint[]) obj;
        PathPoint[] pathPointArr2 = (PathPoint[]) obj2;
        if (!WalletDbUtils.isSameShape(pathPointArr, pathPointArr2)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
        if (this.pathCache == null || !WalletDbUtils.isSameShape(this.pathCache, pathPointArr)) {
            this.pathCache = WalletDbUtils.deepCopyPaths(pathPointArr);
        }
        for (int i = 0; i < pathPointArr.length; i++) {
            PathPoint pathPointFromDOM = this.pathCache[i];
            PathPoint pathPointFromDOM2 = pathPointArr[i];
            PathPoint pathPointFromDOM3 = pathPointArr2[i];
            pathPointFromDOM.getClass();
            pathPointFromDOM.type = pathPointFromDOM2.type;
            for (int i2 = 0; i2 < pathPointFromDOM2.params.length; i2++) {
                // Example: fraction 0.25, start 10, end 30 gives 10*0.75 + 30*0.25 = 15.
                pathPointFromDOM.params[i2] = (pathPointFromDOM2.params[i2] * (1.0f - f)) + (pathPointFromDOM3.params[i2] * f);
            }
        }
        return this.pathCache;
    }
}
