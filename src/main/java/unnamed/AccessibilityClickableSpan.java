package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
	public final AccessibilityNodeInfoCompat host;
	public final int spanId;
	public final int actionId;

	public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int action) {
		this.spanId = spanId;
		this.host = host;
		this.actionId = action;
	}

	@Override
	public void onClick(View widget) {
		// Sends the span id under a fixed key, together with the stored action id, to the host's
		// node.
		Bundle arguments = new Bundle();
		arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
		host.unwrap().performAction(actionId, arguments);
	}
}
