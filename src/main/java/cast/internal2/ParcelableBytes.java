/*
 * Parcelable wrapper around a TvProtoMessage, written as a presence int of 1, then the serialized
 * byte length, then the bytes.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBytes implements Parcelable {
    public static final Parcelable.Creator<ParcelableBytes> CREATOR = new PayloadCreator();
    public final TvProtoMessage payload;

    public ParcelableBytes(TvProtoMessage readByteArray) {
        this.payload = readByteArray;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
        byte[] array = this.payload.toByteArray();
        // The length goes before the bytes so a reader can size its array before readByteArray,
        // which needs the lengths to match.
        parcel.writeInt(array.length);
        parcel.writeByteArray(array);
    }
}
