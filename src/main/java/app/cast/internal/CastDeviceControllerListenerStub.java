/*
 * Binder stub that decodes each transaction for CastDeviceControllerListener. The code given to K0
 * picks one method, the arguments are read from the parcel in a fixed order, p0_2.b is called on
 * the parcel, and then the matching listener method runs. Codes 1 to 15 are handled and return
 * true, and any other code returns false. Several codes read values that are then dropped, so the
 * layout a code accepts can differ from the arguments its method receives.
 */
package app.cast.internal;

import android.os.Parcel;
import android.os.RemoteException;

import app.cast.controls.p0_2;

public abstract class CastDeviceControllerListenerStub extends m9.z_2 implements CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    @Override // m9.z_2
    public final boolean K0(int i, Parcel parcel, Parcel reply) throws RemoteException {
        // Parcel reads are positional, so each case's reads fix the layout it accepts, including
        // reads whose result is dropped. Removing one read would shift every later value.
        switch (i) {
            case 1: {
                int readInt = parcel.readInt();
                p0_2.b(parcel);
                onDisconnected(readInt);
                return true;
            }
            case 2: {
                d8.d_2 applicationMetadata = (d8.d_2) p0_2.a(parcel, d8.d_2.CREATOR);
                String applicationId = parcel.readString();
                String sessionId = parcel.readString();
                // Any nonzero int becomes true and zero becomes false; for example, 2 gives true.
                boolean z = false;
                if (parcel.readInt() != 0) {
                    z = true;
                }
                p0_2.b(parcel);
                onApplicationConnected(applicationMetadata, applicationId, sessionId, z);
                return true;
            }
            case 3: {
                int readInt = parcel.readInt();
                p0_2.b(parcel);
                onVolumeChanged(readInt);
                return true;
            }
            case 4: {
                // The string, double and int are read only to move past them; onPing receives none
                // of them.
                parcel.readString();
                parcel.readDouble();
                int parcelHelperValue = p0_2.a;
                parcel.readInt();
                p0_2.b(parcel);
                onPing();
                return true;
            }
            case 5: {
                String namespace = parcel.readString();
                String message = parcel.readString();
                p0_2.b(parcel);
                onMessageReceived(namespace, message);
                return true;
            }
            case 6: {
                // The leading string is skipped, and only the byte array is passed on.
                parcel.readString();
                byte[] data = parcel.createByteArray();
                p0_2.b(parcel);
                onBinaryMessage(data);
                return true;
            }
            case 7: {
                int readInt = parcel.readInt();
                p0_2.b(parcel);
                onStandbyChanged(readInt);
                return true;
            }
            case 8: {
                int readInt = parcel.readInt();
                p0_2.b(parcel);
                onInputChanged(readInt);
                return true;
            }
            case 9: {
                int readInt = parcel.readInt();
                p0_2.b(parcel);
                onApplicationStopped(readInt);
                return true;
            }
            case 10: {
                parcel.readString();
                // The long comes first in the parcel and the int second, but onRequestCompleted
                // receives them in (int, long) order.
                long readLong = parcel.readLong();
                int readInt = parcel.readInt();
                p0_2.b(parcel);
                onRequestCompleted(readInt, readLong);
                return true;
            }
            case 11: {
                // The leading string is skipped, and only the long reaches onRequestAcknowledged.
                parcel.readString();
                long readLong = parcel.readLong();
                p0_2.b(parcel);
                onRequestAcknowledged(readLong);
                return true;
            }
            case 12: {
                // Parcelable arguments are built from their type's CREATOR: AppIdentifier here and
                // VolumeStatus in the next case.
                AppIdentifier appIdentifier = (AppIdentifier) p0_2.a(parcel, AppIdentifier.CREATOR);
                p0_2.b(parcel);
                onSessionIdChanged(appIdentifier);
                return true;
            }
            case 13: {
                VolumeStatus volumeStatus = (VolumeStatus) p0_2.a(parcel, VolumeStatus.CREATOR);
                p0_2.b(parcel);
                onStatusChanged(volumeStatus);
                return true;
            }
            case 14: {
                int readInt = parcel.readInt();
                p0_2.b(parcel);
                onAckReceived(readInt);
                return true;
            }
            case 15: {
                int readInt = parcel.readInt();
                p0_2.b(parcel);
                onReserved(readInt);
                return true;
            }
            default:
                return false;
        }
    }
}
