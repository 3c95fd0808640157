/*
 * Supplies the callbacks an EdgeDragHelper uses to drag a drawer child of a DrawerLayout: which
 * view may be captured, how far it may move horizontally, and where it settles when released.
 * While a view moves, onViewPositionChanged turns its left coordinate into an open fraction stored
 * in the layout params field b. Once dragging goes idle, onViewDragStateChanged reads that
 * fraction to set or clear bit 1 of field d. The helper y and the layout A are shared by all
 * callbacks, and y is not assigned here, so it must be set before any callback that uses it runs.
 */
package androidx.drawerlayout.widget;

import android.view.View;

import unnamed.EdgeDragHelper;
import unnamed.FragmentHostBase;
import unnamed.PeekRunnable;

public final class b extends FragmentHostBase {
    /**
     * Side value given at construction; tryCaptureView passes it to a, and onViewCaptured maps it
     * to the other side (3 gives 5, any other value gives 3).
     */
    public final int x;

    /**
     * Helper that the callbacks tell to capture and settle views; it must be set before
     * onEdgeTouched, onViewReleased or onViewDragStateChanged run.
     */
    public EdgeDragHelper y;
    public final DrawerLayout A;
    /**
     * Runnable built with this callback, posted by postPeek.
     */
    public final PeekRunnable z = new PeekRunnable(5, this);

    @Override // unnamed.FragmentHostBase
    public final void onViewCaptured(View view) {
        ((DrawerLayout.LayoutParams) view.getLayoutParams()).c = false;
        // Clears field c on the captured view's params, then passes to b the child that d finds
        // for the other side; with x 3 that is side 5, and b is skipped when d returns null.
        int i = x == 3 ? 5 : 3;
        DrawerLayout drawerLayout = A;
        View drawerView = drawerLayout.d(i);
        if (drawerView != null) {
            drawerLayout.b(drawerView);
        }
    }

    @Override // unnamed.FragmentHostBase
    public final void onViewDragStateChanged(int state) {
        int dragState;
        EdgeDragHelper edgeDragHelper = y;
        View capturedView = edgeDragHelper.capturedView;
        DrawerLayout drawerLayout = A;
        int i1 = drawerLayout.C.dragState;
        int i2 = drawerLayout.D.dragState;

        // Merges the drag states of C and D into one value, with 1 winning over 2 and 2 over 0, so
        // either helper in state 1 makes the merged state 1.
        if (i1 == 1 || i2 == 1) {
            dragState = 1;
        } else if (i1 == 2 || i2 == 2) {
            dragState = 2;
        } else {
            dragState = 0;
        }

        // The settled fraction is checked only when this helper reports idle (0): 0 means fully
        // closed, 1 fully open, and any value between leaves d unchanged.
        if (capturedView != null && state == 0) {
            float f = ((DrawerLayout.LayoutParams) capturedView.getLayoutParams()).b;
            if (f == 0.0f) {
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) capturedView.getLayoutParams();
                // The close work and accessibility event run only if bit 1 of d was set, so
                // repeated idle reports at fraction 0 do not repeat them.
                if ((layoutParams.d & 1) == 1) {
                    layoutParams.d = 0;
                    drawerLayout.n(capturedView, false);
                    if (drawerLayout.hasWindowFocus()) {
                        View root = drawerLayout.getRootView();
                        if (root != null) {
                            root.sendAccessibilityEvent(32);
                        }
                    }
                }
            } else if (f == 1.0f) {
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) capturedView.getLayoutParams();
                // Mirror of the closed case: the open work runs only if bit 1 was clear, and the
                // event goes to the layout itself rather than to the root view.
                if ((layoutParams.d & 1) == 0) {
                    layoutParams.d = 1;
                    drawerLayout.n(capturedView, true);

                    if (drawerLayout.hasWindowFocus()) {
                        drawerLayout.sendAccessibilityEvent(32);
                    }
                }
            }
        }
        if (dragState != drawerLayout.G) {
            drawerLayout.G = dragState;
        }
    }

    @Override // unnamed.FragmentHostBase
    public final void onViewPositionChanged(View view, int left) {
        int width = view.getWidth();
        DrawerLayout drawerLayout = A;
        float offset;
        // Offset is how many pixels of the view lie inside the layout. A side-3 view 300 wide at
        // left -150 gives offset 150 and fraction 0.5; a side-5 view in a 1080-wide layout at left
        // 930 gives 1080-930=150, again 0.5.
        if (drawerLayout.a(view, 3)) {
            offset = width + left;
        } else {
            offset = drawerLayout.getWidth() - left;
        }
        float alpha = offset / width;

        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) view.getLayoutParams();
        if (alpha != layoutParams.b) {
            layoutParams.b = alpha;
        }

        // A fraction of exactly 0 hides the view, so a fully closed drawer is not drawn;
        // invalidate redraws the layout for the new position.
        view.setVisibility(alpha == 0 ? View.INVISIBLE : View.VISIBLE);
        drawerLayout.invalidate();
    }

    @Override // unnamed.FragmentHostBase
    public final void onViewReleased(View view, float f) {
        int i;
        int i2;
        DrawerLayout drawerLayout = A;
        drawerLayout.getClass();
        // The settle target comes from the release velocity f and the open fraction: a fling picks
        // its direction, and a release with f exactly 0 goes to the nearer end, with a fraction of
        // exactly 0.5 going closed.
        float f2 = ((DrawerLayout.LayoutParams) view.getLayoutParams()).b;
        int i3 = view.getWidth();
        // Side-3 view 300 wide: f>0 settles at 0 (open), f<0 at -300 (closed), and f==0 settles at
        // 0 with fraction 0.6 but at -300 with 0.4.
        if (drawerLayout.a(view, 3)) {
            i = 0;

            boolean isDragTowardsRight = f > 0.0f;
            if (!isDragTowardsRight) {
                if (f == 0.0f) {
                    boolean isMostlyOpen = f2 > 0.5f;

                    if (isMostlyOpen) {
                        i2 = 1;
                    } else {
                        i2 = 0;
                    }
                    if (i2 != 0) {
                        i = 0;
                    } else {
                        i = -i3;
                    }
                } else {
                    i = -i3;
                }
            }
        } else {
            // Other side, layout 1080 wide, view 300: f<0 settles at 780 (open), f>0 at 1080
            // (closed), and f==0 opens only when the fraction is above 0.5.
            i2 = drawerLayout.getWidth();
            boolean isDragTowardsLeft = f < 0.0f;
            if (isDragTowardsLeft) {
                i2 -= i3;
            } else if (f == 0.0f) {
                boolean isMostlyOpen = f2 > 0.5f;
                if (isMostlyOpen) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i != 0) {
                    i2 -= i3;
                }
            }
            i = i2;
        }

        // Keeping the current top makes the settle purely horizontal.
        y.settleCapturedViewAt(i, view.getTop());
        drawerLayout.invalidate();
    }

    public b(DrawerLayout drawerLayout, int parameter) {
        super(4);
        A = drawerLayout;
        x = parameter;
    }

    @Override // unnamed.FragmentHostBase
    public final void onEdgeTouched(int i, int pointerId) {
        int gravity;
        // Bit 1 of the edge flags selects side 3, any other edge side 5; the child is captured for
        // pointerId only when d finds one and g returns 0 for it.
        if ((i & 1) == 1) {
            gravity = 3;
        } else {
            gravity = 5;
        }
        DrawerLayout drawerLayout = A;
        View toCapture = drawerLayout.d(gravity);
        if (toCapture != null && drawerLayout.g(toCapture) == 0) {
            y.captureChildView(toCapture, pointerId);
        }
    }

    @Override // unnamed.FragmentHostBase
    public final void postPeek() {
        // Schedules z on the layout's message queue after 160 ms.
        A.postDelayed(z, 160L);
    }

    @Override // unnamed.FragmentHostBase
    public final boolean tryCaptureView(View view) {
        DrawerLayout drawerLayout = A;
        drawerLayout.getClass();
        // Capture needs all three: k accepts the view, a matches it to this callback's side x, and
        // g returns 0 for it.
        if (DrawerLayout.k(view)) {
            if (drawerLayout.a(view, x) && drawerLayout.g(view) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.FragmentHostBase
    public final int clampViewPositionHorizontal(View view, int i) {
        int i2;
        int i3;
        DrawerLayout drawerLayout = A;
        // Bounds the proposed left so the view moves only between fully hidden and fully shown:
        // side 3 with width 300 gives [-300, 0]; side 5 in a 1080 layout gives [780, 1080].
        if (drawerLayout.a(view, 3)) {
            i2 = -view.getWidth();
            i3 = 0;
        } else {
            i3 = drawerLayout.getWidth();
            i2 = i3 - view.getWidth();
        }
        return Math.max(i2, Math.min(i, i3));
    }

    @Override // unnamed.FragmentHostBase
    public final int getViewTop(View view) {
        return view.getTop();
    }

    @Override // unnamed.FragmentHostBase
    public final int getViewHorizontalDragRange(View view) {
        DrawerLayout drawerLayout = A;
        drawerLayout.getClass();
        // Views that k rejects get a range of 0, so they offer no horizontal drag distance.
        return DrawerLayout.k(view) ? view.getWidth() : 0;
    }
}
