/*
 * Parcelable wrapper for a ProtoMessage, written as flag 1, byte length and serialized bytes, the
 * layout ParcelableCreator reads back.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMessage implements Parcelable {
    public static final Parcelable.Creator<ParcelableMessage> CREATOR = new ParcelableCreator();
    public final ProtoMessage payload;

    public ParcelableMessage(ProtoMessage t) {
        this.payload = t;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // A 1 marks the payload present; the creator returns null when it reads zero or less.
        parcel.writeInt(1);
        byte[] array = this.payload.toByteArray();
        parcel.writeInt(array.length);
        parcel.writeByteArray(array);
    }
}
