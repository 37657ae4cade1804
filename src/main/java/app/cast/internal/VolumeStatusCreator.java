/*
 * Rebuilds a VolumeStatus from a parcel. It reads tagged fields until the end position given by x,
 * fills volume, mute, standby, device, input, control status and secondary level from ids 2 to 8,
 * and builds the object once the loop ends.
 */
package app.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class VolumeStatusCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new VolumeStatus[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int x = v8.b_2.x(parcel);
        d8.d_2 device = null;
        d8.z_2 controlStatus = null;
        boolean muted = false;
        // Fields absent from the parcel keep 0, 0.0, false or null, not the NaN and -1 of the
        // no-arg VolumeStatus constructor. For example, a parcel without id 2 yields volume 0.0,
        // which StatusUpdateTask treats as a real level.
        int standbyState = 0;
        int inputState = 0;
        double volumeLevel = 0.0d;
        double secondaryLevel = 0.0d;
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header choose the field; any unknown id goes to w and the
            // loop continues.
            switch ((char) readInt) {
                case 2:
                    volumeLevel = v8.b_2.o(readInt, parcel);
                    break;
                case 3:
                    muted = v8.b_2.m(readInt, parcel);
                    break;
                case 4:
                    standbyState = v8.b_2.r(readInt, parcel);
                    break;
                case 5:
                    device = v8.b_2.g(parcel, readInt, d8.d_2.CREATOR);
                    break;
                case 6:
                    inputState = v8.b_2.r(readInt, parcel);
                    break;
                case 7:
                    controlStatus = v8.b_2.g(parcel, readInt, d8.z_2.CREATOR);
                    break;
                case 8:
                    secondaryLevel = v8.b_2.o(readInt, parcel);
                    break;
                default:
                    v8.b_2.w(readInt, parcel);
                    break;
            }
        }
        v8.b_2.l(x, parcel);
        return new VolumeStatus(volumeLevel, muted, standbyState, device, inputState, controlStatus, secondaryLevel);
    }
}
