/*
 * Click handler whose mode chooses its job. Mode 0 checks a PIN typed into a dialog against the
 * stored access code: a wrong or empty entry clears the field, shakes its container and vibrates,
 * while a match dismisses the dialog and clicks the given button. Any other mode rebuilds a
 * recovery screen's file list from the keys of a sorted map, looking up each file's date and size
 * by name. The four Object fields have no fixed types; each mode casts them, so constructor
 * arguments must match the mode or a ClassCastException follows.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import my.wallets.lite.backup.ARecovery_file;
import my.wallets.lite.R;

public final class RecoveryClickListener implements View.OnClickListener {
	
	public final int mode;
	/**
	 * The settings fragment in mode 0 and the recovery activity otherwise; second to fourth change
	 * type with the mode in the same way.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;
	/**
	 * Clicked after a correct PIN in mode 0; in list mode it is handed unchanged to every row.
	 */
	public final Button button;
	
	public RecoveryClickListener(final Object first, final Object second, final Object third, final Object fourth, final Button button, int mode)
	{
		this.mode = mode;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.button = button;
	}

	@Override
	public final void onClick(View v)
	 {
		 int mode = this.mode;
		 Button button = this.button;
		 Object second, third, fourth, first;
		 fourth = this.fourth;
		 third = this.third;
		 second = this.second;
		 first = this.first;
		 
		 
		 if(mode == 0)
		 {
			WalletSettingsFragment fragment = (WalletSettingsFragment) first;
			EditText input = (EditText) second;
			FrameLayout inputContainer = (FrameLayout) third;
			MessageDialog confirmPINDialog = (MessageDialog) fourth;
			 
			 String pin = null;
			 // An empty field leaves pin null, which always counts as a wrong PIN.
			 if(input.getText() != null && input.getText().length() > 0)
			 {
				 pin = input.getText().toString();
			 }

			boolean wrongPin;
			 
			//Compare current PIN with input
			if(pin != null && pin.equals(WalletConstants.accessCode))
			{
				wrongPin = false;
			}
			else
			{
				wrongPin = true;
			}
		 
			 if(wrongPin)
			 {
				 //Warn user that the pin is incorrect
				 input.setText("");
				 
				 //Shake the PIN input field and vibrate
		 		Animation shake = AnimationUtils.loadAnimation(fragment.getHostActivity(), my.wallets.lite.R.anim.anim_shake);
	          	inputContainer.startAnimation(shake);
	          	
	          	Vibrator vib = (Vibrator) fragment.getHostActivity().getSystemService(Context.VIBRATOR_SERVICE);
	          	vib.vibrate(400L);
			 }
			 else
			 {
					//Close the dialog
		          confirmPINDialog.dismiss();
		          
		          // With a null button a correct PIN only closes the dialog.
		          if(button != null)
		        	  button.performClick();
			 }
			 // Mode 0 ends here; every other mode falls through to build the list.
			 return;
		 }
		 
		 ARecovery_file instance = (ARecovery_file) first;
		 // Only the keys are read, so rows appear in the map's key order.
		 TreeMap sortedList = (TreeMap) second;
		 Map dateList = (Map) third;
		 Map fileSizes = (Map) fourth;
		 
		 // Clean up old recovery list
	     instance.recoveryListLayout.removeAllViews();
		 
		// Get date format
		DateFormat dateFormat = DisplayHelper.getDateFormat(instance);
		DateFormat timeFormat = DisplayHelper.getTimeFormat();
	     
	     for(Iterator iter = sortedList.keySet().iterator(); iter.hasNext(); )
	     {
	    	 String file = (String) iter.next();
	    	 // Null keys get no row.
	    	 if(file == null)
	    		 continue;
	    	 
	    	// Skip autosave files unless the new backup button is tagged 1
	    	if(instance.newBackupButton.getTag() == null || !instance.newBackupButton.getTag().equals(1))
	    	{
				if(DisplayHelper.containsIgnoreCase(file, "autosave"))
				{
					continue;
				}
			}

			 // Create details string
	    	 String details;
	    	 Calendar calendar = (Calendar) dateList.get(file);
	    	 // A file with no date entry shows its name as the details text.
	    	 if(calendar == null)
	    		 details = file;
	    	 else
	    	 {
	    		 String date = dateFormat.format(calendar.getTime());
	    		 String time = timeFormat.format(calendar.getTime());
		    	 details = date + " " + time;
	    	 }
	    	 
    		// Get file size
			Long sizeLong = (Long) fileSizes.get(file);

	    	 // Add object to recovery list
	    	 Button fileButton = new Button(instance);
	    	 fileButton.setOnClickListener(new ActionClickListener(9, instance,  file));
		    // sizeLong is null when the file has no size entry and is passed to the row as is.
		    View pairView = new BackupFileRow(instance, file, details, sizeLong, button, fileButton, true, true);
		    pairView.setBackgroundResource(R.drawable.row_background);
		    
		    // Add entry to the list
		    instance.recoveryListLayout.addView(pairView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		      
            //Set entry padding
            pairView.setPaddingRelative(WalletConstants.horizontalSpacing, WalletConstants.verticalSpacing, WalletConstants.horizontalSpacing, WalletConstants.verticalSpacing);
	     }
		   return;
	}
}
