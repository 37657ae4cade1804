/*
 * Handles coded cast-state calls and hands them to the wrapped listener. Code 1 replies with the
 * listener wrapped in c9.b_2, and code 2 reads an int state and passes it to onStateChanged. Code
 * 3 replies with the fixed int 12451000, and other codes return false.
 */
package cast.framework;

import android.os.Parcel;
import app.repository2.CastStateListener;

public final class CastStateListenerStub extends m9.z_2 {
    public final CastStateCallback listener;

    public CastStateListenerStub(CastStateListener castStateListener) {
        super("com.google.android.gms.cast.framework.ICastStateListener");
        // The field is final, so codes 1 and 2 always reach the same listener.
        this.listener = castStateListener;
    }

    @Override
    public final boolean K0(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            CastStateCallback callback = this.listener;
            c9.b_2 objectWrapper = new c9.b_2<>(callback);
            parcel2.writeNoException();
            m9.p0_2.d(parcel2, objectWrapper);
        } else if (i == 2) {
            int readInt = parcel.readInt();
            m9.p0_2.b(parcel);
            this.listener.onStateChanged(readInt);
            parcel2.writeNoException();
        } else if (i != 3) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
        }
        return true;
    }
}
