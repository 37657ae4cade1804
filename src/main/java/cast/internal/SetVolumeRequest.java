/*
 * Pairs a session with a mute flag as a service call: accept sends them to the device service and
 * then completes the caller's task. The volume and mute state are read from the session when
 * accept runs, not when the request is built.
 */
package cast.internal;

import android.os.Parcel;
import android.os.RemoteException;

import apicall.ServiceCall;

import app.cast.controls.ParcelHelper;
import app.cast.internal.CastDeviceControllerProxy;
import app.cast.internal.CastServiceClient;

import tasks.TaskCompletion;

public final class SetVolumeRequest implements ServiceCall {
    public final CastApiClient session;
    public final boolean muted;

    // Sends the mute flag together with the session's volume and mute state.
    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        CastApiClient session = this.session;
        // Booleans cross the parcel as 1 or 0 ints. The three writes must stay in this order
        // because the parcel carries no field tags.
        int muted = this.muted ? 1 : 0;
        CastServiceClient client = (CastServiceClient) obj;
        TaskCompletion completion = (TaskCompletion) obj2;
        CastDeviceControllerProxy service = (CastDeviceControllerProxy) client.getService();
        double volume = session.volume;
        int muteState = session.muteState ? 1 : 0;
        Parcel parcel = service.obtainData();
        int flags = ParcelHelper.FLAGS;
        parcel.writeInt(muted);
        parcel.writeDouble(volume);
        parcel.writeInt(muteState);
        service.transact(8, parcel);
        // The task is completed with null only after transact returns; a RemoteException skips
        // this step and propagates.
        completion.setResult(null);
    }

    public SetVolumeRequest(CastApiClient session, boolean muted) {
        this.session = session;
        this.muted = muted;
    }
}
