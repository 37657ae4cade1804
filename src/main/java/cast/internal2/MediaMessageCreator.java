/*
 * Parcelable creator that rebuilds a PayloadParcelable from a parcel. A positive leading int marks
 * a payload, which is then read as a size int plus bytes, parsed as a ReceiverMediaStatusMessage
 * and wrapped. A missing marker or a parse failure gives null.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PayloadParcelable payloadParcelable = null;
        if (parcel.readInt() > 0) {
            // The size read here must equal the length that readByteArray reads next, or the
            // platform call throws.
            byte[] bArr = new byte[parcel.readInt()];
            parcel.readByteArray(bArr);
            try {
                ReceiverMediaStatusMessage parseFrom = ReceiverMediaStatusMessage.parseFrom(bArr, ExtensionRegistryLite.getEmptyRegistry());
                return new PayloadParcelable(parseFrom);
            } catch (InvalidProtocolException unused) {
                return payloadParcelable;
            }
        }
        return null;
    }

    @Override
    public final Object[] newArray(int i) {
        return new PayloadParcelable[i];
    }
}
