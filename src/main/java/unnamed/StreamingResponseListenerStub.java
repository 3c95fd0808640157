/*
 * Binder stub for the streaming response listener that hands results to its owner's response sink.
 * Code 1 carries a file descriptor, which is wrapped in an auto-closing input stream and set on
 * the sink. Code 2 carries an error, whose w and x become a StreamingEvent set as the sink's
 * exception. Each handled code checks that its parcel was fully read, then replies with no
 * exception.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.zzaz;

public final class StreamingResponseListenerStub extends BinderStubBase implements StreamingListener {
    public final StreamingOwner owner;

    public StreamingResponseListenerStub(StreamingOwner streamingOwner) {
        super("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
        this.owner = streamingOwner;
    }

    @Override // unnamed.StreamingListener
    public final void onFailure(zzaz error) {
        ResponseSink responseSink = this.owner.sink;
        // A null error throws NullPointerException here, before the sink is touched.
        error.getClass();
        responseSink.setException(new StreamingEvent(error.w, error.x));
    }

    @Override // unnamed.BinderStubBase
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor) ParcelUtil.readTyped(data, ParcelFileDescriptor.CREATOR);
            ParcelUtil.checkFullyRead(data);
            onResponse(descriptor);
        } else if (code == 2) {
            zzaz error = (zzaz) ParcelUtil.readTyped(data, zzaz.CREATOR);
            ParcelUtil.checkFullyRead(data);
            onFailure(error);
        } else {
            return false;
        }
        reply.writeNoException();
        return true;
    }

    @Override // unnamed.StreamingListener
    public final void onResponse(ParcelFileDescriptor descriptor) {
        this.owner.sink.set(new ParcelFileDescriptor.AutoCloseInputStream(descriptor));
    }
}
