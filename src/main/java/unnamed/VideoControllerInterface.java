/*
 * Declares the binder contract for controlling a video ad. It covers playback, volume and mute,
 * custom data and controls, loading and initializing with a wrapped context, and listener
 * registration. Only getAssets and setMuted declare RemoteException, so they are the only calls
 * here that can report binder failures as that checked exception.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzff;

import java.util.List;

public interface VideoControllerInterface extends IInterface {
  void play();

  void stop();

  void setVideoOptions(zzff paramZzff);

  void setVideoCallback(VersionInfoParcel paramName);

  void setAdUnitId(String paramString);

  void setVolume(float paramFloat);

  void setPlaybackState(String paramString);

  float getVolume();

  String getAspectRatio();

  List getAssets() throws RemoteException;

  void loadWithContext(EventToken paramEventToken, String paramString2);

  void initializeWithContext(EventToken paramEventToken, String paramString2);

  void setCustomData(String paramString);

  void setMuted(boolean paramBoolean) throws RemoteException;

  boolean isMuted();

  void setCustomControlsEnabled(boolean paramBoolean);

  void setAdMetadataListener(AdMetadataListener paramAdMetadataListener);

  void setRewardListener(AdInspectorClosedListener paramN);
}
