/*
 * Decodes incoming binder transactions for the client API and routes each transaction code to a
 * factory, writing the created interface into the reply. Each case reads its arguments in a fixed
 * order, calls finishRead, does its work, then writes the no-exception header followed by the
 * result binder. Most codes forward to ClientApi methods by casting this stub, so a subclass that
 * is not a ClientApi fails with ClassCastException. Codes 6, 11 and 16 build their results inline,
 * while codes 4 and 7 read one binder and reply with a null interface. Unknown codes return false.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.view.View;

import com.google.android.gms.ads.internal.ClientApi;
import com.google.android.gms.ads.internal.client.zzq;

import java.util.HashMap;

public abstract class ClientApiStub extends BinderStub implements ClientApiInterface {
    /**
     * Identifies this stub to the base class by the client API interface descriptor string.
     */
    public ClientApiStub() {
        super("com.google.android.gms.ads.internal.client.IClientApi");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Every matched case returns this true value; only the default branch returns false.
        boolean handled = true;
        switch (code) {
            case 1: {
                // Parcel reads are positional, so arguments must be read in exactly the order the
                // caller wrote them. Reordering or skipping one would shift every later value.
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                zzq arg2 = (zzq) ParcelUtil.readTyped(data, zzq.CREATOR);
                String arg3 = data.readString();
                VersionInfoParcel arg4 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg5 = data.readInt();
                ParcelUtil.finishRead(data);
                // Codes 1, 2 and 13 read the same five arguments: a wrapped object, a zzq size, a
                // string, version info and an int. Each reaches a different ClientApi method, so
                // the code alone selects the behaviour.
                IInterface result = ((ClientApi) this).u0(arg1, arg2, arg3, arg4, arg5);
                // The no-exception header must be written before the result, because the receiving
                // side reads that header first.
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 2: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                zzq arg2 = (zzq) ParcelUtil.readTyped(data, zzq.CREATOR);
                String arg3 = data.readString();
                VersionInfoParcel arg4 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg5 = data.readInt();
                ParcelUtil.finishRead(data);
                IInterface result = ((ClientApi) this).C2(arg1, arg2, arg3, arg4, arg5);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 3: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                String arg2 = data.readString();
                VersionInfoParcel arg3 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg4 = data.readInt();
                ParcelUtil.finishRead(data);
                // Codes 3 and 12 share this layout: a wrapped object, a string, version info and
                // an int.
                IInterface result = ((ClientApi) this).s0(arg1, arg2, arg3, arg4);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            // Codes 4 and 7 read and discard one binder and create nothing, replying with a null
            // interface.
            case 4:
            case 7: {
                NativeAdImage.fromBinder(data.readStrongBinder());
                ParcelUtil.finishRead(data);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, null);
                return handled;
            }
            case 5: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                EventToken arg2 = NativeAdImage.fromBinder(data.readStrongBinder());
                ParcelUtil.finishRead(data);
                IInterface result = ((ClientApi) this).h2(arg1, arg2);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 6: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                VersionInfoParcel arg2 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg3 = data.readInt();
                ParcelUtil.finishRead(data);
                // The first binder must wrap a Context, or this cast throws ClassCastException.
                Context context = (Context) NativeAdImage.unwrap(arg1);
                AdRequestConfig sDKCoreComponent = AdComponents.create(context, arg2, arg3);
                // Calling getClass acts as a null check, so a null context throws
                // NullPointerException here, before the component is built.
                context.getClass();
                // A new SignalGeneratorComponent is built from the core component and context, and
                // its generator provider supplies the returned service.
                SignalGeneratorService arg0 = (SignalGeneratorService) ((ProviderFactory)
                    new SignalGeneratorComponent(sDKCoreComponent.component, context, null).generatorProvider).get();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, arg0);
                return handled;
            }
            case 8: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                ParcelUtil.finishRead(data);
                IInterface result = ((ClientApi) this).S(arg1);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 9: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                int arg2 = data.readInt();
                ParcelUtil.finishRead(data);
                // Code 9 reads only a wrapped object and an int.
                IInterface result = ((ClientApi) this).j0(arg1, arg2);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 10: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                zzq arg2 = (zzq) ParcelUtil.readTyped(data, zzq.CREATOR);
                String arg3 = data.readString();
                int arg4 = data.readInt();
                ParcelUtil.finishRead(data);
                // Code 10 reads a zzq and a string like codes 1, 2 and 13, but carries no version
                // info.
                IInterface result = ((ClientApi) this).e2(arg1, arg2, arg3, arg4);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 11: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                EventToken arg2 = NativeAdImage.fromBinder(data.readStrongBinder());
                EventToken arg3 = NativeAdImage.fromBinder(data.readStrongBinder());
                ParcelUtil.finishRead(data);
                // The three binders must wrap a View and two HashMaps. The reply is an
                // AdViewDelegate built directly from them rather than through ClientApi.
                View arg02 = (View) NativeAdImage.unwrap(arg1);
                HashMap arg12 = (HashMap) NativeAdImage.unwrap(arg2);
                HashMap arg22 = (HashMap) NativeAdImage.unwrap(arg3);
                AdViewDelegate result2 = new AdViewDelegate(arg02, arg12, arg22);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result2);
                return handled;
            }
            case 12: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                String arg2 = data.readString();
                VersionInfoParcel arg3 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg4 = data.readInt();
                ParcelUtil.finishRead(data);
                IInterface result = ((ClientApi) this).U1(arg1, arg2, arg3, arg4);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 13: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                zzq arg2 = (zzq) ParcelUtil.readTyped(data, zzq.CREATOR);
                String arg3 = data.readString();
                VersionInfoParcel arg4 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg5 = data.readInt();
                ParcelUtil.finishRead(data);
                IInterface result = ((ClientApi) this).q2(arg1, arg2, arg3, arg4, arg5);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 14: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                VersionInfoParcel arg2 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg3 = data.readInt();
                ParcelUtil.finishRead(data);
                // Codes 14, 15 and 17 each read a wrapped object, version info and an int, and
                // differ only in the ClientApi method they call.
                IInterface result = ((ClientApi) this).J1(arg1, arg2, arg3);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 15: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                VersionInfoParcel arg2 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg3 = data.readInt();
                ParcelUtil.finishRead(data);
                IInterface result = ((ClientApi) this).j2(arg1, arg2, arg3);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            case 16: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                VersionInfoParcel arg2 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg3 = data.readInt();
                // Code 16 reads an extra listener binder after the int, and this read has to stay
                // before finishRead.
                IBinder strongBinder = data.readStrongBinder();
                H5AdsEventListener arg4 = null;
                // A null binder leaves arg4 null, and the getClass check below then throws
                // NullPointerException.
                if (strongBinder != null) {
                    // Use the local listener when in-process, otherwise wrap the remote binder
                    IInterface queryLocalInterface =
                        strongBinder.queryLocalInterface(
                            "com.google.android.gms.ads.internal.h5.client.IH5AdsEventListener");
                    if (queryLocalInterface instanceof H5AdsEventListener) {
                        arg4 = (H5AdsEventListener) queryLocalInterface;
                    } else {
                        arg4 = new H5AdsEventListenerProxy(strongBinder);
                    }
                }
                ParcelUtil.finishRead(data);
                Context context2 = (Context) NativeAdImage.unwrap(arg1);
                AdRequestConfig sDKCoreComponent2 = AdComponents.create(context2, arg2, arg3);
                // These getClass calls reject a null context or listener before the H5 component
                // is created.
                context2.getClass();
                arg4.getClass();
                // A new H5AdsComponent is built for each transaction, and its manager provider
                // yields the returned manager.
                H5AdsManager result3 = (H5AdsManager) new H5AdsComponent(
                    sDKCoreComponent2.component, context2, arg4).managerProvider.get();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result3);
                return handled;
            }
            case 17: {
                EventToken arg1 = NativeAdImage.fromBinder(data.readStrongBinder());
                VersionInfoParcel arg2 = VersionInfoParcelStub.fromBinder(data.readStrongBinder());
                int arg3 = data.readInt();
                ParcelUtil.finishRead(data);
                IInterface result = ((ClientApi) this).G2(arg1, arg2, arg3);
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, result);
                return handled;
            }
            default:
                // Unrecognised codes return false and write nothing to the reply.
                return false;
        }
    }
}
