package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.Timer;

import my.wallets.lite.Activity_addTransfer;

public final class DispatchingTouchListener implements View.OnTouchListener {
	public final int kind;
	public final Object target;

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
				if (ac == 0) {
					ListPopupWindow lpw = (ListPopupWindow)this.target;
					PopupWindow lpw_window = lpw.mPopup;
					if (lpw_window != null
							&& lpw_window.isShowing()
							&& x >= 0 && x < lpw.mPopup.getWidth()
							&& y >= 0
							&& y < lpw.mPopup.getHeight()){
						lpw.mHandler.postDelayed(lpw.mResizePopupRunnable, 250L);
						return false;
					}
				}
				if (ac == 1) {
					ListPopupWindow lpw = (ListPopupWindow)this.target;
					lpw.mHandler.removeCallbacks(lpw.mResizePopupRunnable);
				}
				return false;
			case 1:
				GestureHost host = (GestureHost)this.target;
				GestureDetectorWrapper detector = host.gestureDetector;
				if (detector != null) {
					detector.impl.onTouchEvent(event);
				}

				return false;
			default:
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
