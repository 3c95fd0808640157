/*
 * Callback interface with one method for initialisation and one for release.
 */
package unnamed;

public abstract interface LifecycleListener {
	public abstract void onInit();
	public abstract void onRelease();
}
