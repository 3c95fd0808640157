/*
 * Supplies rows for a string list with a drop-down, inflating a fresh row from layoutId on every
 * call and ignoring recycled views. getView and getDropDownView share buildView, which colours the
 * label from displayMode and from whether the row is the closed view or a drop-down entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import my.wallets.lite.R;

public final class StringListAdapter extends ArrayAdapter {

	public final Context context;
	public final String[] items;
	public int displayMode = 0;
	public final int layoutId;

	public StringListAdapter(Context c, int id, String[] items) {
		super(c, id, items);
		this.context = c;
		this.items = items;
		this.layoutId = id;
	}

	public final View buildView(int i, ViewGroup parent, boolean isDisplay, boolean isDropDown) {

		// An out-of-range index or null context returns null; context must be an Activity because
		// it is cast to get the inflater.
		if (context != null && i <= items.length - 1 && i >= 0) {

			Activity activity = ((Activity) context);

			LayoutInflater ll = activity.getLayoutInflater();
			final View row = ll.inflate(layoutId, parent, false);

			TextView label = (TextView) row.findViewById(R.id.operationType);
			if (label != null) {

				// a null last item is shown as an icon instead of text
				if (i == items.length - 1 && items[i] == null) {

					label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_more, 0, 0);
				} else {
					label.setText(items[i]);
					// displayMode 0 is white everywhere; 1 and 2 colour only the closed view, and
					// 1 also makes it bold; other values keep the layout's colour.
					if (displayMode == 0) {

						label.setTextColor(Color.WHITE);
					} else if (displayMode == 1) {
						label.setTextColor(isDisplay ? context.getResources().getColor(R.color.dark_red_highlighted)
								: Color.WHITE);
						if (isDisplay) {
							label.setTypeface(Typeface.DEFAULT_BOLD);
						}
					} else if (displayMode == 2) {
						label.setTextColor(isDisplay ? context.getResources().getColor(R.color.darker_blue) : Color.WHITE);
					}

					label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				}
				// The minimum height applies to both text rows and the icon row.
				label.setMinHeight(WalletConstants.minItemHeight);
			}

			// Only drop-down rows get the drop-down background; the closed view stays transparent.
			if (isDropDown) {
				row.setBackgroundColor(context.getResources().getColor(R.color.dropDown_bg));
			} else {
				row.setBackgroundColor(Color.TRANSPARENT);
			}

			return row;
		} else {

			return null;
		}
	}

	@Override
	public final View getView(int i, View recycle, ViewGroup parent) {

		return buildView(i, parent, true, false);
	}

	@Override
	public final View getDropDownView(int i, View recycle, ViewGroup parent) {

		return buildView(i, parent, false, true);
	}
}
