/*
 * Rebuilds a ParcelableMessage from the layout that ParcelableMessage.writeToParcel produces: a
 * presence int, a byte length, then the serialized ProtoMessage bytes. A presence value of zero or
 * less, or bytes that fail to parse, yields null instead of an object.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator<ParcelableMessage> {
    @Override // android.os.Parcelable.Creator
    public final ParcelableMessage createFromParcel(Parcel parcel) {
        int readInt = parcel.readInt();
        ParcelableMessage parcelableMessage = null;
        if (readInt > 0) {
            // Allocates exactly the written length, since readByteArray requires the array to
            // match the stored length.
            byte[] readByteArray = new byte[parcel.readInt()];
            parcel.readByteArray(readByteArray);
            try {
                // Parsed with an empty extension registry.
                ProtoMessage message = ProtoMessage.parseFrom(readByteArray, ExtensionRegistryLite.getEmptyRegistry());
                parcelableMessage = new ParcelableMessage(message);
            } catch (InvalidProtocolException e) {
                // an unparsable payload yields null
            }
        }
        return parcelableMessage;
    }

    @Override // android.os.Parcelable.Creator
    public final ParcelableMessage[] newArray(int i) {
        return new ParcelableMessage[i];
    }
}
