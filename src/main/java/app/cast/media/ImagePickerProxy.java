/*
 * Binder proxy for the remote IImagePicker interface; getImages sends transaction 2 and reads a
 * Wrapper from the reply.
 */
package app.cast.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.controls.RemoteServiceProxy;
import app.common.dynamic.Wrapper;

public final class ImagePickerProxy extends RemoteServiceProxy implements ImagePicker {
    public ImagePickerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.media.IImagePicker");
    }

    @Override
    public final Wrapper getImages() throws RemoteException {
        Parcel request = this.newRequestParcel();
        Parcel reply = this.transactForReply(2, request);
        Wrapper wrapper = Wrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read out.
        reply.recycle();
        return wrapper;
    }
}
