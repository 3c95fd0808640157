package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_editTransfer;

/**
 * Hides keypads on any touch and always returns false, so the touched view still gets the event.
 * Modes 0 and 1 need an Activity_addTransfer; any other mode needs an Activity_editTransfer, where
 * mode 4 (a step key) instead stops the repeating step when released.
 */
public final class TransferTouchListener implements View.OnTouchListener {
	
	public final int mode;
	public final Activity activity;
	
	public TransferTouchListener(Activity activity, int mode)
	{
		this.mode = mode;

		this.activity = activity;
	}

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			 int mode = this.mode;
			 Activity activity = this.activity;
			 
		    // Close any open keypad
			switch(mode)
			{
				case 0:
					((Activity_addTransfer)activity).closeKeypads();
				    return false;
				case 1:
					((Activity_addTransfer)activity).closeKeypads();
				    return false;
				case 4:
					// a step key of the edit-transfer screen released: its repeat stops
					if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						Activity_editTransfer transfer = (Activity_editTransfer) activity;
						if (transfer.timer != null) {
							transfer.timer.cancel();
							transfer.timer = null;
						}
					}
					return false;
				default:
	    			((Activity_editTransfer)activity).hideAllKeyboards();
	   				return false;
			}
		}
}
