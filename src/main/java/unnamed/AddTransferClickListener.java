/*
 * Click handler for the add-transfer screen whose behaviour is fixed by an action code chosen at
 * construction. Codes 0, 7 and the default hide the keyboard and two keypads; 1 and 2 switch the
 * title field's focusability; 3 closes the keypads; 4 moves to the add-operation screen, carrying
 * over what was entered; 5 validates the form and saves a transfer; 6 opens the currency screen.
 * Saving writes two operations, a negative one on the source purse and a positive one on the
 * target purse, then a record that links their ids with the exchange rate. Every step reads and
 * writes public fields of the host activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_currency;
import my.wallets.lite.R;
import my.wallets.lite.transaction.ActivityAddOperation;

public final class AddTransferClickListener implements
		android.view.View.OnClickListener {

	public final Activity_addTransfer activity;
	/**
	 * 0 to 7 have explicit cases; any other value falls to the default branch.
	 */
	public final int action;

	public AddTransferClickListener( Activity_addTransfer activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		switch( action )
		{
			case 0:
				activity.hideKeyboard();
				activity.costFromKeypad.hide();
				activity.costToKeypad.hide();
				break;
			case 1:
				activity.titleEdit.setFocusable( true );
				activity.titleEdit.setFocusableInTouchMode( true );
				break;
			case 2:
				activity.titleEdit.setFocusable( false );
				activity.titleEdit.setFocusableInTouchMode( false );
				break;
			case 3:
				activity.closeKeypads();
				break;	
		case 4:
			{
				activity.closeKeypads();
				
				new ActivityAddOperation();
				android.content.Intent intent = new android.content.Intent( activity, ActivityAddOperation.class );
				
				// COST is added only when the text parses, so non-numeric input simply leaves the
				// extra out.
				if( activity.costFromText.getText() != null )
				{
					Double val = DisplayHelper.parseDoubleOrNull( activity.costFromText.getText().toString() );
					if( val != null )
						intent.putExtra( "COST", val );
				}
				if( activity.date != null )
					intent.putExtra( "DATE", activity.date.getTimeInMillis() );

				if( activity.titleEdit.getText() != null && activity.titleEdit.getText().toString().length() > 0 )
				{
					intent.putExtra( "TITLE", activity.titleEdit.getText().toString() );
				}

				if( activity.purseFrom != null )
					intent.putExtra( "purse_id", activity.purseFrom.id );	
				
				// The index checks skip the currency extra when no currency is selected or the
				// index is past the end of the options.
				if( activity.currencyFromIndex != null && activity.currencyFromIndex >= 0 && activity.currencyFromOptions != null && activity.currencyFromOptions.size() > activity.currencyFromIndex )
				{
					Account currency = (Account) activity.currencyFromOptions.get( activity.currencyFromIndex );
					
					if( currency != null && currency.id != null )
						intent.putExtra( "currency_wallet_id", currency.id );
				}
				
				activity.startActivityForResult( intent, 0 );
				
				// The activity finishes right after starting the add-operation screen, so that
				// screen replaces this one.
				activity.finish();
			}
			break;
		case 5:
		{
			activity.closeKeypads();
			
			String title = activity.titleEdit.getText().toString();
			
			MessageDialog dialog = null;
			String errorString = null;
			
			// Checks run in order (date, from cost, to cost, source purse, target purse), and only
			// the first failure is reported; a purse id below 1 counts as unset.
			if( activity.date == null )
			{
				errorString = DisplayHelper.getStringResource( activity, R.string.fillDate );
			}
			else if( activity.costFromText.getText() != null && activity.costFromText.getText().toString().length() != 0 )
			{
				if( activity.costToText.getText() != null && activity.costToText.getText().toString().length() != 0 )
				{
					if( activity.purseFrom == null || activity.purseFrom.id < 1 )
						errorString = DisplayHelper.getStringResource( activity, R.string.noProvider );
					else if( activity.purseTo == null || activity.purseTo.id < 1 )
						errorString = DisplayHelper.getStringResource( activity, R.string.noTarget );
				}
				else
				{
					errorString = DisplayHelper.getStringResource( activity, R.string.noCostTo );
				}
			}
			else
			{
				errorString = DisplayHelper.getStringResource( activity, R.string.noCostFrom );
			}
			
			if( errorString != null )
			{
				dialog = DisplayHelper.showMessageDialog( activity, errorString, null, true );
			}
			else
			{		
				// Categories with identifiers 2 and 3 are looked up in the shared list; if either
				// is missing or its id is not positive, the matching operation gets no group.
				Category fromCategory = ItemUtils.findByIdentifier( 2, WalletConstants.categories );
				Category toCategory = ItemUtils.findByIdentifier( 3, WalletConstants.categories );
							
				// Both operations read the date after this step, so they share one timestamp with
				// the milliseconds cleared.
				activity.date.set( Calendar.MILLISECOND, 0 );
				
				Transaction fromOperation = new Transaction();
				fromOperation.title = title;
				fromOperation.purseId = activity.purseFrom.id;
				fromOperation.dof = activity.date.getTimeInMillis();

				if( activity.currencyFromIndex != null && activity.currencyFromIndex > -1 && activity.currencyFromIndex < activity.currencyFromOptions.size() )
				{
					Account currency = (Account) activity.currencyFromOptions.get( activity.currencyFromIndex );
					fromOperation.currencyWalletId = currency.id;
				}
				
				if( fromCategory != null && fromCategory.id > 0 )
				{
					fromOperation.groupId = fromCategory.id;
				}
				
				if( activity.costFromText.getText() != null && activity.costFromText.getText().toString().length() > 0 )
				{
					try
					{
						// The source amount is stored negated, e.g. "50" becomes -50.0. If the
						// text does not parse, unboxing the null result throws; the exception is
						// caught and printed, cash is not assigned here, and the null check below
						// reports it.
						fromOperation.cash = -1 * DisplayHelper.parseDoubleOrNull( activity.costFromText.getText().toString() );
					} 
					catch( Exception e )
					{
						e.printStackTrace();
					}
				}
				
				Transaction toOperation = new Transaction();
				toOperation.title = title;
				toOperation.purseId = activity.purseTo.id;
				toOperation.dof = activity.date.getTimeInMillis();
								
				if( activity.currencyToIndex != null && activity.currencyToIndex > -1 && activity.currencyToIndex < activity.currencyToOptions.size() )
				{
					Account currency = (Account) activity.currencyToOptions.get( activity.currencyToIndex );
					toOperation.currencyWalletId = currency.id;
				}
				
				if( toCategory != null && toCategory.id > 0 )
				{
					toOperation.groupId = toCategory.id;
				}
				if( activity.costToText.getText() != null && activity.costToText.getText().toString().length() > 0 )
				{
					try
					{
						// The target amount keeps its sign as entered.
						toOperation.cash = DisplayHelper.parseDoubleOrNull( activity.costToText.getText().toString() );
					}
					catch( Exception e )
					{
						e.printStackTrace();
					}
				}

				
				if( toOperation.cash == null )
				{
					errorString = DisplayHelper.getStringResource( activity, R.string.noCostTo );
				}
				
				// This check runs after the to-cost check, so when both amounts fail the from-cost
				// message is the one shown.
				if( fromOperation.cash == null )
				{
					errorString = DisplayHelper.getStringResource( activity, R.string.noCostFrom );
				}
				if( errorString != null )
					dialog = DisplayHelper.showMessageDialog( activity, errorString, null, true );
				else
				{
					// The target operation is inserted before the source operation; the linking
					// record is written only when both return a non-negative id.
					Long resultToId = WalletDbUtils.insertOperation( toOperation, activity );
					Long resultFromId = WalletDbUtils.insertOperation( fromOperation, activity );
					
					if( resultToId != null && resultToId >= 0 && resultFromId != null && resultFromId >= 0 )
					{
						OperationData record = new OperationData();
						record.fromId = resultFromId.intValue();
						record.toId = resultToId.intValue();
						record.exchangeRate = activity.exchangeRate;
						Long result = ExternalStorage.insertTransfer( record, activity );
						// Both reloads run whatever the transfer insert returned; the screen
						// closes only when that insert returned a non-negative id.
						WalletDbUtils.loadAllOperations( activity );
						ExternalStorage.reloadTransfers( activity );
								
						if( result != null && result >= 0 )
						{
							activity.finish();
						}
					}
					// The save path returns here, so activity.dialog is left untouched.
					return;
				}
			}
			
			// Reached only after a validation failure, so the dialog just shown is kept on the
			// activity.
			activity.dialog = dialog;
		}
		break;
		case 6:
			{
				Account currency = null;
				
				// Nothing happens unless both currency indexes are set; the main currency id is
				// passed only for an in-range target index.
				if( activity.currencyFromIndex != null && activity.currencyToIndex != null )
				{
					activity.closeKeypads();
					
					if( activity.currencyToOptions != null && activity.currencyToOptions.size() > 0 )
					{
						if( activity.currencyToIndex != null && activity.currencyToIndex < activity.currencyToOptions.size() && activity.currencyToIndex >= 0 )
							currency = (Account) activity.currencyToOptions.get( activity.currencyToIndex );
					}									
					Intent intent = new Intent( activity, Activity_currency.class );
					if( currency != null && currency.id != null )
					{
						new Activity_currency();
						intent.putExtra( "CURRENCY_MAIN_ID", currency.id );
					}	
					
					activity.startActivityForResult( intent, 0 );
				}
			}
			break;
			// Codes 0, 7 and the default each leave a different keypad open: 0 the commission
			// keypad, 7 the from-cost keypad, the default the to-cost keypad.
			case 7:
				activity.hideKeyboard();
				activity.costToKeypad.hide();
				activity.commissionKeypad.hide();
				break;
			default:
				activity.hideKeyboard();
				activity.costFromKeypad.hide();
				activity.commissionKeypad.hide();
				break;
		}
	}

}
