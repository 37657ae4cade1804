/*
 * Reads a SeekRequest from a parcel, matching SeekRequest.writeToParcel: field 2 is the header
 * bundle, 3 the resume state, 4 the current time and 5 the position. Unknown ids go to w. The
 * Longs stay null, and the resume state stays 0, when their fields are absent.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SeekRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Long currentTime = null;
        int end = v8.b_2.x(parcel);
        Bundle bundle = null;
        Long position = null;
        int resumeState = 0;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // The field is the low 16 bits of the header, so 0x00000005 and 0x00020005 both set
            // position.
            char c = (char) fieldHeader;
            if (c != 2) {
                if (c != 3) {
                    if (c != 4) {
                        if (c != 5) {
                            v8.b_2.w(fieldHeader, parcel);
                        } else {
                            position = v8.b_2.u(fieldHeader, parcel);
                        }
                    } else {
                        currentTime = v8.b_2.u(fieldHeader, parcel);
                    }
                } else {
                    resumeState = v8.b_2.r(fieldHeader, parcel);
                }
            } else {
                bundle = v8.b_2.a(fieldHeader, parcel);
            }
        }
        v8.b_2.l(end, parcel);
        return new SeekRequest(new RequestHeader(bundle), resumeState, currentTime, position);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SeekRequest[size];
    }
}
