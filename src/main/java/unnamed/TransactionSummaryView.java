/*
 * Builds a list row by inflating row_transaction2 into itself and filling its fixed texts:
 * primaryText shows the anyacc string and the caption shows the secondary string. The constructor
 * keeps the text views, the icon and two inner layouts as fields for later binding, and colours
 * each text. It then gives the start and end layouts their backgrounds through AppHelper and sizes
 * all five texts at 14. The context must be an Activity, because its layout inflater is used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;

import my.wallets.lite.R;

public final class TransactionSummaryView extends RowView{

	public final TextView tertiaryText;
	public final TextView primaryText;
	
	public final TextView secondaryText;
	public final TextView amountText;
	
	public final ImageView icon;
	public final LinearLayout layoutStart;
	public final LinearLayout layoutEnd;
	
	public final DateFormat dateFormat;
	
	public TransactionSummaryView(Context context){
		super(context);
		// Inflating with a null parent drops the root's layout params. addView below supplies them
		// as match_parent width (-1) and wrap_content height (-2).
		View view = ((Activity)context).getLayoutInflater().inflate(R.layout.row_transaction2, (ViewGroup)null);
		this.primaryText = (TextView) view.findViewById(R.id.primaryText);
		// captionText stays a local; its text and colour are set once here and never change.
		TextView captionText = (TextView) view.findViewById(R.id.captionText);
		this.secondaryText = (TextView) view.findViewById(R.id.secondaryText);
		this.tertiaryText = (TextView) view.findViewById(R.id.tertiaryText);
		this.icon = (ImageView) view.findViewById(R.id.icon);
		this.layoutStart = (LinearLayout) view.findViewById(R.id.layoutStart);
		this.amountText = (TextView) view.findViewById(R.id.amountText);
		this.layoutEnd = (LinearLayout) view.findViewById(R.id.layoutEnd);
		// startLayout and endLayout are separate ids from layoutStart and layoutEnd. They are kept
		// only as locals, to receive background colours.
		LinearLayout start_layout = (LinearLayout)view.findViewById(R.id.startLayout);
		LinearLayout end_layout = (LinearLayout)view.findViewById(R.id.endLayout);
		this.dateFormat = DisplayHelper.getDateFormat(context);
		
		this.primaryText.setTextColor(getResources().getColor(R.color.dark_text));
		// primaryText starts with the anyacc string and the dark colour. Binding code can
		// overwrite it through the field.
		this.primaryText.setText(context.getResources().getString(R.string.anyacc));
		this.secondaryText.setTextColor(getResources().getColor(R.color.normal_text));
		this.tertiaryText.setTextColor(getResources().getColor(R.color.normal_text));
		this.amountText.setTextColor(getResources().getColor(R.color.normal_text));
		captionText.setTextColor( getResources().getColor(R.color.dark_text));
		captionText.setText(context.getResources().getString(R.string.secondary));
		
		AppHelper.setBackgroundColors(context, start_layout);
		AppHelper.setBackgroundColors(context, end_layout);
		this.addView(view, -1, -2);

		// Only the top edge gets padding, WalletConstants.rowPaddingTop; the start, end and bottom
		// stay 0.
		this.setPaddingRelative(0, WalletConstants.rowPaddingTop, 0, 0);
		
		DisplayHelper.applyTextSize(this.primaryText, 14);
		DisplayHelper.applyTextSize(this.secondaryText, 14);
		DisplayHelper.applyTextSize(this.tertiaryText, 14);
		DisplayHelper.applyTextSize(this.amountText, 14);
		DisplayHelper.applyTextSize(captionText, 14);
		
	}
	
}
