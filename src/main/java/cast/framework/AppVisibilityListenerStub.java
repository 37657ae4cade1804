/*
 * Handles coded calls for the app-visibility listener by reading from the first parcel and
 * replying in the second. Code 1 replies with this object wrapped in c9.b_2. Codes 2 and 3 call
 * k() or zza() on each m9.c_2 in the set held in field a. Code 4 replies with the fixed int
 * 12451000, and any other code returns false.
 */
package cast.framework;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Set;

public abstract class AppVisibilityListenerStub extends m9.z_2 {
    public AppVisibilityListenerStub() {
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    public final boolean K0(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i == 1) {
            // This only works when the concrete subclass is m9.d_2; any other subclass makes this
            // cast throw ClassCastException.
            m9.d_2 visibilityListener = (m9.d_2) this;
            c9.b_2 objectWrapper = new c9.b_2<>(visibilityListener);
            parcel2.writeNoException();
            m9.p0_2.d(parcel2, objectWrapper);
        } else if (i == 2) {
            for (m9.c_2 listener : (Set<m9.c_2>) ((m9.d_2) this).a) {
                listener.k();
            }
            parcel2.writeNoException();
        } else if (i == 3) {
            for (m9.c_2 listener : (Set<m9.c_2>) ((m9.d_2) this).a) {
                listener.zza();
            }
            parcel2.writeNoException();
        } else if (i != 4) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
        }
        return true;
    }
}
