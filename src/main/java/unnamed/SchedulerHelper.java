/*
 * Loads two lists of work specs through the DAO inside a try block on the database, stamps each
 * spec of the first list with one shared time, then hands the first list to every running
 * scheduler and the second to every non-running one. Dispatch happens after db.f, outside the
 * database block.
 */
package unnamed;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;

public abstract class SchedulerHelper
{
  public static final String TAG;

  public static void scheduleWork( WorkerConfig config, WorkDatabase db, List schedulers )
  {
    // Returns before touching the database when there is nothing to dispatch to.
    if ( schedulers == null || schedulers.size( ) == 0 )
    {
      return;
    }
    
    WorkSpecDao workSpecDao = db.n( );
    List eligibleWorkSpecs;
    List runningWorkSpecs;
    
    db.c( );
    try
    {
      int sdkVersion = Build.VERSION.SDK_INT;
      int maxLimit = config.schedulerLimit;
          
      // API 23 gets only half of the limit
      if (sdkVersion == 23)
      {
        // Integer division: a limit of 21 becomes 10.
        maxLimit /= 2;
      }
      
      eligibleWorkSpecs = workSpecDao.b( maxLimit );
      runningWorkSpecs = workSpecDao.a( );

      if (eligibleWorkSpecs.size( ) > 0)
      {
        // Read once, so every spec in the batch gets the same value.
        long scheduleRequestedAt = System.currentTimeMillis( );
        Iterator iterator = eligibleWorkSpecs.iterator( );
            
        while ( iterator.hasNext( ) )
        {
          WorkSpec workSpec = ( WorkSpec ) iterator.next( );
          workSpecDao.k( workSpec.a, scheduleRequestedAt );
        }
      }
      
      db.h( );
    }
    finally
    {
      // In finally, so it runs even when a DAO call throws; db.h is reached only when the try body
      // completes.
      db.f( );
    }
    
    if ( eligibleWorkSpecs.size( ) > 0)
    {
      WorkSpec[] eligibleWorkSpecsArray = new WorkSpec[eligibleWorkSpecs.size( )];
      eligibleWorkSpecsArray = ( WorkSpec[] ) eligibleWorkSpecs.toArray( eligibleWorkSpecsArray );
      Iterator iterator = schedulers.iterator( );
    
      while ( iterator.hasNext( ) )
      {
        // Every element of schedulers must be a TextCommandHandler, and the same array instance
        // goes to each matching handler.
        TextCommandHandler handler = ( TextCommandHandler ) iterator.next( );
        if ( handler.isRunning( ) == true )
        {
          handler.dispatchItems( eligibleWorkSpecsArray );
        }
      }
    }
    
    if (runningWorkSpecs.size( ) > 0)
    {
      WorkSpec[] runningWorkSpecsArray = new WorkSpec[runningWorkSpecs.size( )];
      runningWorkSpecsArray = (WorkSpec[]) runningWorkSpecs.toArray( runningWorkSpecsArray );
      Iterator iterator = schedulers.iterator( );
    
      while ( iterator.hasNext( ) )
      {
        TextCommandHandler handler = ( TextCommandHandler ) iterator.next( );
        if ( handler.isRunning( ) == false )
        {
          handler.dispatchItems( runningWorkSpecsArray );
        }
      }
    }
  }

  static
  {
    String logger = AppLogger.makeTag( "Schedulers" );
    TAG = logger;
  }
}
