package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
	public final EditOperationHost host;
	public final int spanId;
	public final int actionId;

	public AccessibilityClickableSpan(int spanId, EditOperationHost host, int action) {
		this.spanId = spanId;
		this.host = host;
		this.actionId = action;
	}

	@Override
	public void onClick(View widget) {
		// Sends the span id under a fixed key, together with the stored action id, to the host's
		// delegate.
		Bundle arguments = new Bundle();
		arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
		host.delegate.performAction(actionId, arguments);
	}
}
