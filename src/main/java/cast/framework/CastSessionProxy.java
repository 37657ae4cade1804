/*
 * Sends cast-session calls through the IBinder given at construction. Each method writes its
 * arguments into the parcel from K0 and hands it to V2 with a fixed code from 1 to 6, and returns
 * nothing. The receiving side must read the arguments in the same order they are written here.
 */
package cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CastSessionProxy extends m9.a_2 implements CastSessionService {
    public CastSessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void launchApp(d8.d_2 metadata, String str, String str2, boolean z) throws RemoteException {
        Parcel newRequestParcel = K0();
        m9.p0_2.c(newRequestParcel, metadata);
        newRequestParcel.writeString(str);
        newRequestParcel.writeString(str2);
        // Booleans travel as ints, 1 for true and 0 for false.
        newRequestParcel.writeInt(z ? 1 : 0);
        V2(4, newRequestParcel);
    }

    @Override
    public final void notifyEvent(q8.b_2 eventData) throws RemoteException {
        Parcel newRequestParcel = K0();
        m9.p0_2.c(newRequestParcel, eventData);
        V2(3, newRequestParcel);
    }

    @Override
    public final void setMute(boolean z) throws RemoteException {
        Parcel newRequestParcel = K0();
        int i = m9.p0_2.a;
        newRequestParcel.writeInt(z ? 1 : 0);
        // A second int, 0, always follows the mute flag, so code 6 carries two ints.
        newRequestParcel.writeInt(0);
        V2(6, newRequestParcel);
    }

    @Override
    public final void setPlaybackState(int i) throws RemoteException {
        Parcel newRequestParcel = K0();
        newRequestParcel.writeInt(i);
        V2(2, newRequestParcel);
    }

    @Override
    public final void setVolumeLevel(int i) throws RemoteException {
        Parcel newRequestParcel = K0();
        newRequestParcel.writeInt(i);
        V2(5, newRequestParcel);
    }

    @Override
    public final void stop() throws RemoteException {
        Parcel newRequestParcel = K0();
        // stop passes null to m9.p0_2.c instead of an object, then sends code 1.
        m9.p0_2.c(newRequestParcel, null);
        V2(1, newRequestParcel);
    }
}
