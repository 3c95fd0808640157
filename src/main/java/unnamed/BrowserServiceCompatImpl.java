/*
 * Bridges a compat media browser service to the framework: initialize builds a
 * FrameworkBrowserService over it, with this object as callback, and calls its onCreate.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public class BrowserServiceCompatImpl extends BrowserServiceImplBase implements Callback2{
	public final MediaBrowserServiceCompat service;
	
	public BrowserServiceCompatImpl(MediaBrowserServiceCompat service){
		super(service );
		this.service = service;
	}

	@Override
	public final void initialize() {
		serviceFwk = new FrameworkBrowserService(service,this );
		((FrameworkBrowserService)serviceFwk).onCreate();
	}

}
