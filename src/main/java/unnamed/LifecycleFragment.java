package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * A fragment that forwards its lifecycle events to the registry of its containing activity, if that activity
 * implements FutureProvider.
 */
public final class LifecycleFragment extends Fragment
{
  public static final int NO_EVENT;

  @ Override
  public final void onStart( )
  {
    super.onStart( );
    dispatchLifecycle( LifecycleEvent.ON_START );
  }

  @ Override
  public final void onStop( )
  {
    super.onStop( );
    dispatchLifecycle( LifecycleEvent.ON_STOP );
  }

  @ Override
  public final void onActivityCreated( Bundle savedInstanceState )
  {
    super.onActivityCreated( savedInstanceState );
    dispatchLifecycle( LifecycleEvent.ON_CREATE );
  }

  @ Override
  public final void onResume( )
  {
    super.onResume( );
    dispatchLifecycle( LifecycleEvent.ON_RESUME );
  }

  @ Override
  public final void onPause( )
  {
    super.onPause( );
    dispatchLifecycle( LifecycleEvent.ON_PAUSE );
  }

  @ Override
  public final void onDestroy( )
  {
    super.onDestroy( );
    dispatchLifecycle( LifecycleEvent.ON_DESTROY );
  }

  public final void dispatchLifecycle( LifecycleEvent event )
  {
    Activity activity = getActivity( );

    if ( activity instanceof FutureProvider )
    {
      FutureResult future = ( ( FutureProvider ) activity ).getFuture( );

      if ( future instanceof FutureResult )
        future.handleLifecycleEvent( event );
    }
  }

  static
  {
    NO_EVENT = 0;
  }

}
