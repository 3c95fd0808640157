/*
 * Forwards accessibility callbacks from a host view to the platform View.AccessibilityDelegate
 * held in a, which the no-argument constructor always sets to the shared instance c. Node-info
 * initialization passes along the platform AccessibilityNodeInfo taken from the wrapper's field a.
 * Action handling lets the platform delegate try the action first. Only when that delegate
 * declines the clickable-span action does it resolve the span through view tags and click it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    
    /**
     * Shared by every instance made through the no-argument constructor, because that constructor
     * stores this object in a.
     */
    public static final View.AccessibilityDelegate c =
            new View.AccessibilityDelegate();

    public final View.AccessibilityDelegate a;

    public final E b;

    public AccessibilityDelegateCompat() {
        this.a = c;
        b = new E(this);
    }

    public void onInitializeAccessibilityNodeInfo(
            View host, O info) {
        AccessibilityNodeInfo original = info.a;
        a.onInitializeAccessibilityNodeInfo(host, original);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        List actionList = (List) host.getTag(us.tag_accessibility_actions);
        if (actionList == null) {
            actionList = Collections.emptyList();
        }
        for (int i = 0; i < actionList.size(); i++) {
            N action1 = (N) actionList.get(i);
            int id;
            if (Build.VERSION.SDK_INT >= 21) {
                id = ((AccessibilityNodeInfo.AccessibilityAction) action1.a).getId();
            } else {
                id = 0;
            }
            if (id == action) {
                break;
            }
        }
        // The platform delegate gets the first chance; a true result returns at once and skips the
        // span fallback below.
        boolean flag = a.performAccessibilityAction(host, action, args);
        if (flag != false) {
            return true;
        }
        else {
            // If the text changes in the meantime, we cannot fire the ClickableSpan.
            if (flag == false) {
                // Only the clickable-span action id gets the fallback; any other action returns
                // the delegate's false unchanged.
                if (action == us.accessibility_action_clickable_span) {
                    boolean delegateResult = false;
                    // The span id comes from the action arguments, or -1 when the key is absent.
                    // It indexes the SparseArray of weak span references stored as a tag on the
                    // host, and a missing tag or entry leaves the result false.
                    int spanId =
                            args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
                    SparseArray spans =
                            (SparseArray) host.getTag(us.tag_accessibility_clickable_spans);
                    if (spans != null) {
                        Reference span = (WeakReference)spans.get(spanId);
                        if (span != null) {
                            // The span is held weakly, so it may already have been collected, in
                            // which case nothing is clicked.
                            ClickableSpan clickableSpan = (ClickableSpan)span.get();
                            if (clickableSpan != null) {
                                AccessibilityNodeInfo createAccessibilityNodeInfo =
                                        host.createAccessibilityNodeInfo();
                                ClickableSpan[] spanUnwrapped = null;
                                // For example, if the tag maps id 3 to a span that is no longer
                                // among the ClickableSpans of the host's current node text,
                                // delegateResult stays false and onClick is not called.
                                CharSequence text = createAccessibilityNodeInfo.getText();
                                if (text instanceof Spanned) {
                                    spanUnwrapped =
                                            ((Spanned)text).getSpans(0, text.length(), ClickableSpan.class);
                                }
                                if (spanUnwrapped != null) {
                                    for (int i = 0; i < spanUnwrapped.length; i++) {
                                        // Each span found over the full range 0..length is
                                        // compared with equals; text that is not Spanned yields no
                                        // candidates.
                                        if (clickableSpan.equals(spanUnwrapped[i])) {
                                            delegateResult = true;
                                        }
                                    }
                                }
                                if (delegateResult != false) {
                                    clickableSpan.onClick(host);
                                    delegateResult = true;
                                }
                            }
                        }
                    }
                    // The returned value tells whether the span was actually clicked.
                    flag = delegateResult;
                }
            }
            return flag;
        }
    }

    /**
     * This method and the remaining callbacks forward unchanged to the platform delegate.
     */
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return a.dispatchPopulateAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        a.onInitializeAccessibilityEvent(host, event);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
            AccessibilityEvent event) {
        return a.onRequestSendAccessibilityEvent(host, child, event);
    }
}
