/*
 * Handles coded connection-controller calls by acting on the owning SessionProviderHolder's
 * session. Codes 1 to 3 read string arguments, plus a d8.h_2 for code 2. Only when the session's
 * channel is non-null and h() is true, they build a request with a fixed number in field d and
 * pass it to doWrite. Code 4 sets the session state, code 5 replies with the fixed int 12451000,
 * and other codes return false. When the channel check fails the call still writes a normal reply,
 * so the caller gets no sign that the request was dropped.
 */
package cast.framework;

import android.os.Parcel;
import android.os.RemoteException;
import androidx.appcompat.widget.j_2;

public abstract class CastConnectionControllerStub extends m9.z_2 {
    public CastConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    public final boolean K0(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i == 1) {
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            m9.p0_2.b(parcel);
            // The stub must be a SessionProviderHolder at runtime; any other subclass makes this
            // cast throw ClassCastException.
            SessionProviderHolder sessionProviderHolder = (SessionProviderHolder) this;
            d8.s0_2 castChannel = sessionProviderHolder.session.channel;
            if (castChannel != null && castChannel.h()) {
                d8.s0_2 castChannel2 = sessionProviderHolder.session.channel;
                s8.q.a_2 builder = new s8.q.a_2<>();
                builder.a = new d8.h0_2(castChannel2, readString, readString2);
                builder.d = 8407;
                // The result goes to a SessionResultListener bound to the same holder, whereas
                // code 3 attaches no listener at all.
                castChannel2.doWrite(builder.a()).b(new SessionResultListener(sessionProviderHolder));
            }
            parcel2.writeNoException();
        } else if (i == 2) {
            String readString3 = parcel.readString();
            // The d8.h_2 is read through its CREATOR after the string, so the caller must write
            // them in that order.
            d8.h_2 sessionRequest = (d8.h_2) m9.p0_2.a(parcel, d8.h_2.CREATOR);
            m9.p0_2.b(parcel);
            SessionProviderHolder sessionProviderHolder2 = (SessionProviderHolder) this;
            d8.s0_2 castChannel3 = sessionProviderHolder2.session.channel;
            if (castChannel3 != null && castChannel3.h()) {
                r8.d_2 castChannel4 = sessionProviderHolder2.session.channel;
                s8.q.a_2 builder2 = new s8.q.a_2<>();
                builder2.a = new d8.c0(0, castChannel4, readString3, sessionRequest);
                builder2.d = 8406;
                castChannel4.doWrite(builder2.a()).b(new SessionCompleteListener(sessionProviderHolder2));
            }
            parcel2.writeNoException();
        } else if (i == 3) {
            String readString4 = parcel.readString();
            m9.p0_2.b(parcel);
            SessionProviderHolder sessionProviderHolder3 = (SessionProviderHolder) this;
            d8.s0_2 castChannel5 = sessionProviderHolder3.session.channel;
            if (castChannel5 != null && castChannel5.h()) {
                d8.s0_2 castChannel6 = sessionProviderHolder3.session.channel;
                s8.q.a_2 builder3 = new s8.q.a_2<>();
                builder3.a = new j_2(castChannel6, readString4);
                builder3.d = 8409;
                castChannel6.doWrite(builder3.a());
            }
            parcel2.writeNoException();
        } else if (i == 4) {
            int readInt = parcel.readInt();
            m9.p0_2.b(parcel);
            // Code 4 applies the int to the session state directly, with no channel check.
            CastSessionImpl.setState(((SessionProviderHolder) this).session, readInt);
            parcel2.writeNoException();
        } else if (i != 5) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
        }
        return true;
    }
}
