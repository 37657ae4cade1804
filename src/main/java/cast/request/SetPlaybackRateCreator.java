/*
 * Decodes a SetPlaybackRateRequest from a parcel. Unlike most creators here, the header bundle is
 * field 1, with the playback rate as field 2 and the rate step as field 3, both read as nullable
 * Doubles, and other ids go to w. Either Double may be null, for instance when a parcel carries
 * only a step.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SetPlaybackRateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Bundle bundle = null;
        Double playbackRate = null;
        int end = v8.b_2.x(parcel);
        Double playbackRateStep = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // Only the low 16 bits select the field, so a header of 0x00000003 gives
            // playbackRateStep.
            char c = (char) fieldHeader;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        v8.b_2.w(fieldHeader, parcel);
                    } else {
                        playbackRateStep = v8.b_2.p(fieldHeader, parcel);
                    }
                } else {
                    playbackRate = v8.b_2.p(fieldHeader, parcel);
                }
            } else {
                bundle = v8.b_2.a(fieldHeader, parcel);
            }
        }
        v8.b_2.l(end, parcel);
        return new SetPlaybackRateRequest(new RequestHeader(bundle), playbackRate, playbackRateStep);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SetPlaybackRateRequest[size];
    }
}
