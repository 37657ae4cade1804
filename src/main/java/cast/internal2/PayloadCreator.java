/*
 * Rebuilds a ParcelableBytes from a parcel holding a presence int, a byte length and the
 * serialized TvProtoMessage bytes.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readInt = parcel.readInt();
        ParcelableBytes parcelableBytes = null;
        // A presence int of 0 or less, or bytes that fail to parse, yields null instead of an
        // exception.
        if (readInt > 0) {
            // The explicit length sizes the buffer that readByteArray then fills.
            byte[] bArr = new byte[parcel.readInt()];
            parcel.readByteArray(bArr);
            try {
                TvProtoMessage tvProtoMessage = TvProtoMessage.parseFrom(bArr, ExtensionRegistryLite.getEmptyRegistry());
                parcelableBytes = new ParcelableBytes(tvProtoMessage);
            } catch (InvalidProtocolBufferException unused) {
                // a malformed payload yields null
            }
        }
        return parcelableBytes;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableBytes[i];
    }
}
