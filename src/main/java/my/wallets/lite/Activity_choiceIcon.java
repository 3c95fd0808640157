/*
 * Shows a dialog-sized activity that lays out one button per entry of the static icons map,
 * arranged in centered horizontal rows sized to the display width. Callers must fill icons and at
 * least one of primaryHelper or secondaryHelper before launch, otherwise onCreate finishes at
 * once. buildIconGrid does the layout while an overlay from ProgressHelper is attached, and the
 * grid is rebuilt from scratch on each call. On resume a PostResumeRunnable is posted to the row
 * container, and stop detaches any overlay that is still attached.
 */
package my.wallets.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ViewStyler;
import unnamed.FilterGroup;
import unnamed.Account;
import unnamed.Tracker;
import unnamed.ProgressHelper;
import unnamed.IconClickListener;
import unnamed.CloseClickListener;
import unnamed.PostResumeRunnable;

public class Activity_choiceIcon extends Activity {
	/**
	 * Maps each icon key to a drawable resource id, and the key is what a clicked button passes to
	 * its IconClickListener.
	 */
	public static SparseIntArray icons;
	public static Account secondaryHelper; 
	public static FilterGroup primaryHelper;

	/**
	 * Created lazily on first use and then reused, so repeated rebuilds attach the same helper
	 * again.
	 */
	private ProgressHelper overlayHelper;
	private LinearLayout contentLayout, rowContainer;
	private TextView titleView;
	private Button closeButton;
	
	private void buildIconGrid() {
		attachOverlay(this);
		CommonUtils.prepareContext((Context)this);
		CommonUtils.prepareActivity(this);
		double iconSize = AppConstants.iconSize.intValue();
		// Clears old rows so a rebuild never duplicates buttons.
		rowContainer.removeAllViews();
		if (icons != null) {
	    double parent_width  = Double.valueOf(AppConstants.displayWidth.doubleValue());
	    // For example, a width of 480 with icons of size 48 gives 10 - 2 = 8; widths under three
	    // icons give zero or less, which is raised to 1.
	    int rowLimiter = ((int)(parent_width / iconSize))-2;
	    rowLimiter = rowLimiter<=0 ? 1 : rowLimiter;

      LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int)iconSize, (int)iconSize);
      layoutParams1.setMargins(AppConstants.iconMargin, 0, AppConstants.iconMargin, 0);

      LinearLayout currentContainer = new LinearLayout(this);
      currentContainer.setOrientation(LinearLayout.HORIZONTAL);
      currentContainer.setGravity(Gravity.CENTER);
      rowContainer.addView(currentContainer);

      int i = 0;
			Integer r, value;
			Button temp;
			Drawable d;
			for (int k = 0; k < icons.size(); k++) {
				r = icons.keyAt(k);
				// start a new row once the current one is full
				if (i > rowLimiter) {
				  currentContainer = new LinearLayout(this);
				  currentContainer.setOrientation(LinearLayout.HORIZONTAL);
				  currentContainer.setGravity(Gravity.CENTER);
		      rowContainer.addView(currentContainer);
				  i = 0;
				}
				i++;

				value = icons.get(r.intValue());

        d = getResources().getDrawable(value.intValue());
				temp = new Button(this);
				temp.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
				temp.setBackgroundResource(2130837923);
				temp.setGravity(Gravity.CENTER);
				// The listener receives the map key, not the drawable id.
				temp.setOnClickListener(new IconClickListener(this, r));
				currentContainer.addView(temp, layoutParams1);
			}
		}
		// Detached only after every button is added.
		detachOverlay();
	}

	public static void attachOverlay(Activity_choiceIcon icon) {
		icon.initOverlay();
	}

	public static Button getCloseButton(Activity_choiceIcon icon) {
		return icon.closeButton;
	}

	private void initOverlay() {
		if (overlayHelper == null) {
			overlayHelper = new ProgressHelper();
		}
		overlayHelper.attach(this);
	}
	
	private void detachOverlay() {
		if (overlayHelper != null) {
			overlayHelper.detach();
		}
	}

	public static void rebuildIconGrid(Activity_choiceIcon icon) {
		icon.buildIconGrid();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903046);
    CommonUtils.createAdView(this, Boolean.valueOf(false));

		// Without data to show there is nothing to pick, so the activity closes before any view
		// lookup.
		if (icons == null || icons.size() == 0 || (primaryHelper == null && secondaryHelper == null)) {
			finish();
			return;
		}
		contentLayout = (LinearLayout) findViewById(R.id.spa_content);
		titleView = (TextView) findViewById(R.id.txt_title);
		rowContainer = (LinearLayout) findViewById(R.id.icons_section);
		closeButton = (Button) findViewById(R.id.spa_close);
		getWindow().setLayout(-2, -2);
		// The height term is used only when primaryHelper is set, and otherwise 0 is passed.
		CommonUtils.setWindowDimensions(getWindow(), (AppConstants.dialogUnit.intValue() * 5), (primaryHelper != null ? (AppConstants.dialogUnit.intValue() * 7) : 0), null, null, 0, 0);
		closeButton.setOnClickListener(new CloseClickListener(this));
		CommonUtils.setTextSize(titleView, Integer.valueOf(18));
    new ViewStyler().applyStyle(this, titleView);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For key code 4 the close button's click is replayed, so that key closes the screen by
		// the same path as tapping close.
		if (keyCode == 4) {
			closeButton.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Works as a toggle: a stored time is cleared to null, and a null is replaced by the
		// current time.
		AppConstants.pauseTime = AppConstants.pauseTime != null ? null : Long.valueOf(System.currentTimeMillis());
	}

	@Override
	protected void onResume() {
    super.onResume();
    if (!CommonUtils.isAppPaused(this)) {
  		AppConstants.pauseTime = null;
  		// Posting to the row container defers the runnable until the view's message queue runs,
  		// after the resume has finished.
  		rowContainer.post(new PostResumeRunnable(this));
	  }
	}

	@Override
	public void onStart() {
	  super.onStart();
    Tracker.activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		detachOverlay();
    Tracker.activityStop(this);
	}

}
