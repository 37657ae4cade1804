/*
 * Reads and writes a playback request's id in the safe-parcel format. writeToParcel puts the id in
 * field 2 inside an object header, and CREATOR reads it back, passing over any other fields.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A sender's request for the playback status; the status goes back under its request id.
 */
public final class PlaybackState extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PlaybackState> CREATOR = new Parcelable.Creator<PlaybackState>() {
        @Override
        public PlaybackState createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Stays 0 when the parcel holds no field 2.
            long requestId = 0L;
            // validateObjectHeader returns this object's end offset, so the loop stops after the
            // object's last field, not at the parcel's end.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 2) {
                    requestId = SafeParcelReader.readLong(parcel, header);
                } else {
                    // Other fields are skipped by the length in their header, so added fields do
                    // not break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws when reading went past the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PlaybackState(requestId);
        }

        @Override
        public PlaybackState[] newArray(int size) {
            return new PlaybackState[size];
        }
    };

    public final long requestId;

    public PlaybackState(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 2, requestId);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
