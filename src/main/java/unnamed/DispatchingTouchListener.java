/*
 * One touch listener class serves three roles picked by kind: 0 tracks presses on a list popup, 1
 * feeds events to a host's gesture detector, and any other value cancels a transfer screen's timer
 * once a gesture ends. Every branch returns false, so the touch is never consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.GestureDetectorCompat;

import java.util.Timer;

import my.wallets.lite.Activity_addTransfer;

public final class DispatchingTouchListener implements View.OnTouchListener {
	public final int kind;
	public final Object target;
	/**
	 * Kept as one Runnable instance so that removeCallbacks cancels exactly the callback that
	 * postDelayed queued.
	 */
	public final Runnable resizePopup = this::resizePopup;

	// Shows the popup again without the input method, as a touch inside it asks.
	private void resizePopup() {
		ListPopupWindow lpw = (ListPopupWindow)this.target;
		lpw.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
		lpw.show();
	}

	public DispatchingTouchListener(final int kind, final Object target){
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		Activity_addTransfer transfer;
		switch(this.kind) {
			case 0:
				int ac = event.getAction();
				int x = (int)event.getX();
				int y = (int)event.getY();
				// Action 0 is ACTION_DOWN; a press inside the showing popup, e.g. x 40 on a
				// 300-wide popup, queues the re-show after 250 ms.
				if (ac == 0) {
					ListPopupWindow lpw = (ListPopupWindow)this.target;
					if (lpw.isShowing()
							&& x >= 0 && x < lpw.getWidth()
							&& y >= 0
							&& y < lpw.getHeight()){
						view.postDelayed(this.resizePopup, 250L);
						return false;
					}
				}
				if (ac == 1) {
					ListPopupWindow lpw = (ListPopupWindow)this.target;
					view.removeCallbacks(this.resizePopup);
				}
				return false;
			case 1:
				GestureHost host = (GestureHost)this.target;
				GestureDetectorCompat detector = host.gestureDetector;
				if (detector != null) {
					detector.onTouchEvent(event);
				}

				return false;
			default:
				// Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, the only ones that clear the
				// timer.
				if (event.getAction() != 1 && event.getAction() != 3) {
					return false;
				}

				transfer = (Activity_addTransfer) this.target;
				if (transfer.secondaryTimer != null) {
					transfer.secondaryTimer.cancel();
					transfer.secondaryTimer = null;
				}

				return false;
		}
	}
}
