/*
 * Binder stub that answers remote calls on the INativeAppInstallAd interface for one native
 * app-install ad. onTransact maps each transaction code either to a getter on the ad data or to an
 * action on the handler, and writes the answer into the reply parcel. Codes that return a binder
 * object share one tail at the end of the method. Every other handled code writes its own reply
 * and returns early. Unknown codes return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

public final class NativeAppInstallAdStub extends BinderStubBase implements NativeAppInstallAdInterface {
    public final String adType;
    public final NativeAdHandler listener;
    public final AdView2 adData;

    public NativeAppInstallAdStub(String adType, NativeAdHandler listener, AdView2 adData) {
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
        this.adType = adType;
        this.listener = listener;
        this.adData = adData;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        NativeAdHandler listener = this.listener;
        AdView2 adData = this.adData;
        IInterface result;
        String resultString;
        // Codes 2, 6, 13, 17 and 18 only set result and break to the shared tail; every other
        // handled code writes its reply and returns true.
        switch (code) {
            case 2:
                // Code 2 wraps the handler itself in a RemoteWrapper, so the caller receives a
                // binder reference to the handler rather than to ad data.
                result = new RemoteWrapper(listener);
                break;
            case 3:
                resultString = adData.getHeadline();
                reply.writeNoException();
                reply.writeString(resultString);
                return true;
            case 4: {
                List list = adData.getImages();
                reply.writeNoException();
                reply.writeList(list);
                return true;
            }
            case 5:
                resultString = adData.getBody();
                reply.writeNoException();
                reply.writeString(resultString);
                return true;
            case 6:
                // Reads the icon field directly while holding the ad data's lock, whereas the
                // other values come from accessor methods.
                synchronized (adData) {
                    result = adData.icon;
                }
                break;
            case 7:
                resultString = adData.getCallToAction();
                reply.writeNoException();
                reply.writeString(resultString);
                return true;
            case 8: {
                double resultDouble = adData.getStarRating();
                reply.writeNoException();
                reply.writeDouble(resultDouble);
                return true;
            }
            case 9:
                resultString = adData.getStore();
                reply.writeNoException();
                reply.writeString(resultString);
                return true;
            case 10:
                resultString = adData.getPrice();
                reply.writeNoException();
                reply.writeString(resultString);
                return true;
            case 11: {
                Bundle bundle = adData.getExtras();
                reply.writeNoException();
                ParcelUtil.writeTyped(reply, bundle);
                return true;
            }
            case 12:
                // Code 12 destroys the handler and replies with only the no-exception header.
                listener.destroy();
                reply.writeNoException();
                return true;
            case 13:
                result = adData.getVideoController();
                break;
            case 14: {
                // Codes 14 to 16 read a typed Bundle from the request and finish reading before
                // passing the bundle to the handler.
                Bundle bundle = (Bundle) ParcelUtil.readTyped(data, Bundle.CREATOR);
                ParcelUtil.finishRead(data);
                listener.performClick(bundle);
                reply.writeNoException();
                return true;
            }
            case 15: {
                Bundle bundle = (Bundle) ParcelUtil.readTyped(data, Bundle.CREATOR);
                ParcelUtil.finishRead(data);
                // The boolean result is sent as the int 1 for true and 0 for false.
                int resultInt = listener.recordImpression(bundle) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(resultInt);
                return true;
            }
            case 16: {
                Bundle bundle = (Bundle) ParcelUtil.readTyped(data, Bundle.CREATOR);
                ParcelUtil.finishRead(data);
                listener.reportTouchEvent(bundle);
                reply.writeNoException();
                return true;
            }
            case 17:
                result = adData.getAdChoicesInfo();
                break;
            case 18:
                result = adData.getMediaContent();
                break;
            case 19:
                reply.writeNoException();
                // Code 19 returns the ad type string that was given at construction.
                resultString = this.adType;
                reply.writeString(resultString);
                return true;
            default:
                // Codes not listed return false and leave the reply untouched.
                return false;
        }
        // Shared tail for the binder-returning codes; the no-exception header is written before
        // the interface so the reader finds it first.
        reply.writeNoException();
        ParcelUtil.writeInterface(reply, result);
        return true;
    }
}
