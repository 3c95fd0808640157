/*
 * Each callback runs the platform Fragment behavior first and then sends the matching
 * Lifecycle.Event through dispatchLifecycle, which does nothing unless the activity's lifecycle is
 * a LifecycleRegistry.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A fragment that forwards its lifecycle events to the registry of its containing activity, if that activity
 * implements LifecycleOwner.
 */
public final class LifecycleFragment extends Fragment
{
  public static final int NO_EVENT;

  @ Override
  public final void onStart( )
  {
    super.onStart( );
    dispatchLifecycle( Lifecycle.Event.ON_START );
  }

  @ Override
  public final void onStop( )
  {
    super.onStop( );
    dispatchLifecycle( Lifecycle.Event.ON_STOP );
  }

  @ Override
  public final void onActivityCreated( Bundle savedInstanceState )
  {
    super.onActivityCreated( savedInstanceState );
    // ON_CREATE is sent from onActivityCreated rather than onCreate, when getActivity already
    // returns the host activity.
    dispatchLifecycle( Lifecycle.Event.ON_CREATE );
  }

  @ Override
  public final void onResume( )
  {
    super.onResume( );
    dispatchLifecycle( Lifecycle.Event.ON_RESUME );
  }

  @ Override
  public final void onPause( )
  {
    super.onPause( );
    dispatchLifecycle( Lifecycle.Event.ON_PAUSE );
  }

  @ Override
  public final void onDestroy( )
  {
    super.onDestroy( );
    dispatchLifecycle( Lifecycle.Event.ON_DESTROY );
  }

  public final void dispatchLifecycle( Lifecycle.Event event )
  {
    // Null when the fragment is detached; instanceof is false for null, so the event is dropped.
    Activity activity = getActivity( );

    if ( activity instanceof LifecycleOwner )
    {
      Lifecycle future = ( ( LifecycleOwner ) activity ).getLifecycle( );

      // Other Lifecycle implementations are skipped, since only a LifecycleRegistry is cast and
      // given the event.
      if ( future instanceof LifecycleRegistry )
        ( ( LifecycleRegistry ) future ).handleLifecycleEvent( event );
    }
  }

  static
  {
    NO_EVENT = 0;
  }

}
