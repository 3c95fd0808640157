/*
 * Declares the binder-facing contract of an ad manager. It covers loading with a zzl request,
 * lifecycle control such as pause, resume, destroy, showAd and stopLoading, and setters for
 * listeners, callbacks, size and options, several of them with matching getters. RemoteException
 * is a checked exception, so only the methods that declare it can pass binder failures to callers
 * that way.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;

public interface AdManagerInterface extends IInterface {
  boolean checkAdRequest(zzl paramZzl) throws RemoteException;
  
  void destroy();
  
  zzq getAdSize() throws RemoteException;
  
  AdEventListener getAdListener();
  
  AppEventHandler getAppEventListener() throws RemoteException;
  
  String getMediationAdapterName();
  
  String getMediationName();
  
  VideoControl getVideoController() throws RemoteException;
  
  String getAdUnitPath();
  
  EventToken getInterstitialFrame() throws RemoteException;
  
  boolean isPaused();
  
  boolean isReady();
  
  void onAdLoaded();
  
  void pause();
  
  void prepareAd();
  
  void resume();
  
  void cancel();
  
  void clearAds();
  
  void finish();
  
  void refresh();
  
  /**
   * Takes the same zzq size type that getAdSize returns.
   */
  void setAdSize(zzq paramZzq);
  
  void setAdInfo(zzfl paramZzfl);
  
  void setAdListener(AdEventListener paramAdEventListener);
  
  void setAdCallback(AdCallback paramAdCallback);
  
  StringPairConsumer getAdRequestOptions();
  
  /**
   * Pairs with getAdRequestOptions, which returns the same StringPairConsumer type.
   */
  void setAdRequestOptions(StringPairConsumer paramStringPairConsumer);
  
  void setAdOptions(zzw paramZzw);
  
  void setDataListener(DataListener paramDataListener);
  
  void setPaidEventListener(PaidEventListener paramPaidEventListener);
  
  void setFullScreenCallback(FullScreenCallback paramFullScreenCallback);
  
  /** Sets the interstitial's full-screen callback (ActivityOperation). */
  void setCallback(CallbackBinder callback) throws RemoteException;
  
  void setDebugHandler(EventToken paramEventToken);
  
  void setFocusCallback(FocusCallback paramFocusCallback);
  
  void setVideoListener(AdServiceInterface paramAdServiceInterface);
  
  void setImmersiveMode(boolean paramBoolean);
  
  void setManualImpressionsEnabled(boolean paramBoolean);
  
  void showAd();
  
  void stopLoading();
  
  void loadAdWithCallback(zzl paramZzl, AdLoadCallback paramAdLoadCallback);
  
  Bundle getExtras();
  
  void setRewardCallback(RewardCallback paramRewardCallback);
}
