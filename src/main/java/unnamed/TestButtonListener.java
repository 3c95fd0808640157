/*
 * Runs one step chosen by action each time it is clicked. Most codes build a new Button whose
 * listener carries the next step, plus a trigger Button with a ClickActionHandler sharing a
 * one-element counter, and click the trigger at once; codes 5, 6 and 7 instead act on SyncManager
 * and the wallet settings directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import java.util.Date;

public final class TestButtonListener implements View.OnClickListener
{

  @Override
  public final void onClick( View view )
  {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Button button;
    Button trigger;
    int[] counter;
    SyncManager host = this.host;
    Context context = this.context;
    // Fields are copied into locals once, and the new listeners below receive these same host and
    // context references.
    int action = this.action;

    switch ( action )
    {
      // Steps 0 to 3 chain to listeners 1 to 4, and step 4 ends the chain with a
      // HostClickListener; each trigger gets its own counter array starting at 0.
      case 0:
        button = new Button( context );
        button.setOnClickListener( new TestButtonListener( host, context, 1 ) );
        counter = new int[ ] { 0 };
        trigger = new Button( context );
        trigger.setOnClickListener( new ClickActionHandler( host, counter, context, button, trigger, 2 ) );
        trigger.performClick( );
        break;
      case 1:
        button = new Button( context );
        button.setOnClickListener( new TestButtonListener( host, context, 2 ) );
        counter = new int[ ] { 0 };
        trigger = new Button( context );
        // The argument order here is button before context, unlike case 0; cases 1, 3, 9 and the
        // default use this order, so keep it when copying a case.
        trigger.setOnClickListener( new ClickActionHandler( host, counter, button, context, trigger, 3 ) );
        trigger.performClick( );
        break;
      case 2:
        button = new Button( context );
        button.setOnClickListener( new TestButtonListener( host, context, 3 ) );
        counter = new int[ ] { 0 };
        trigger = new Button( context );
        trigger.setOnClickListener( new ClickActionHandler( host, counter, context, button, trigger, 4 ) );
        trigger.performClick( );
        break;
      case 3:
        button = new Button( context );
        button.setOnClickListener( new TestButtonListener( host, context, 4 ) );
        counter = new int[ ] { 0 };
        trigger = new Button( context );
        trigger.setOnClickListener( new ClickActionHandler( host, counter, button, context, trigger, 5 ) );
        trigger.performClick( );
        break;
      case 4:
        button = new Button( context );
        button.setOnClickListener( new HostClickListener( host, 0 ) );
        counter = new int[ ] { 0 };
        trigger = new Button( context );
        trigger.setOnClickListener( new ClickActionHandler( host, counter, context, button, trigger, 6 ) );
        trigger.performClick( );
        break;
      case 5:
        // queued is cleared before host.sync is called, so sync sees it as false.
        SyncManager.queued = false;
        host.sync(context );
        break;
      case 6:
        prefs = context.getSharedPreferences( "MY_WALLET_SETTINGS", Context.MODE_PRIVATE );
    
        // Success path: the access-denied flag is cleared in its own apply before the timestamp
        // edit.
        editor = prefs.edit( );
        editor.putBoolean( "SETT_SYNCH_ACCESS_DENIDED", false );
        editor.apply( );
    
        editor = prefs.edit( );
        // Removals in one Editor are applied before puts, so the new time in milliseconds is what
        // gets stored.
        editor.remove( "SETT_SYNCH_LAST_SUCCESSFUL" );
        editor.putLong( "SETT_SYNCH_LAST_SUCCESSFUL", new Date( ).getTime( ) );
        editor.apply( );
    
        SyncManager.running = false;
    
        // Status slot 0 is reset to -1 only after the running flag is cleared, and the sync log is
        // reloaded last.
        host.statuses[ 0 ] = -1;
        SyncLogStore.loadSyncLog( context );
        break;
      case 7:
        editor = context.getSharedPreferences( "MY_WALLET_SETTINGS", Context.MODE_PRIVATE ).edit( );
        // Denied path: the flag is set to true, both SyncManager flags are cleared, and no
        // timestamp or log reload happens.
        editor.putBoolean( "SETT_SYNCH_ACCESS_DENIDED", true );
        editor.apply( );
    
        SyncManager.running = false;
        SyncManager.queued = false;
    
        host.statuses[ 0 ] = -1;
        break;
      case 8:
        button = new Button( context );
        // Steps 8 to 10 chain to listeners 9 to 11; code 11, like any other unlisted value, falls
        // to default.
        button.setOnClickListener( new TestButtonListener( host, context, 9 ) );
        counter = new int[ ] { 0 };
        trigger = new Button( context );
        trigger.setOnClickListener( new ClickActionHandler( host, counter, context, button, trigger, 9 ) );
        trigger.performClick( );
        break;
      case 9:
        button = new Button( context );
        button.setOnClickListener( new TestButtonListener( host, context, 10 ) );
        counter = new int[ ] { 0 };
        trigger = new Button( context );
        trigger.setOnClickListener( new ClickActionHandler( host, counter, button, context, trigger, 10 ) );
        trigger.performClick( );
        break;
      case 10:
        button = new Button( context );
        button.setOnClickListener( new TestButtonListener( host, context, 11 ) );
        counter = new int[ ] { 0 };
        trigger = new Button( context );
        trigger.setOnClickListener( new ClickActionHandler( host, counter, context, button, trigger, 0 ) );
        trigger.performClick( );
        break;
      default:
        // The default case builds listener 0, so code 11 restarts the chain from step 0.
        button = new Button( context );
        button.setOnClickListener( new TestButtonListener( host, context, 0 ) );
        counter = new int[ ] { 0 };
        trigger = new Button( context );
        trigger.setOnClickListener( new ClickActionHandler( host, counter, button, context, trigger, 1 ) );
        trigger.performClick( );
        break;
    }
  }

  public final int action;
  public final SyncManager host;
  public final Context context;
  
  public TestButtonListener( SyncManager host, Context context, int action )
  {
    this.action = action;
    this.host = host;
    this.context = context;
  }

}
