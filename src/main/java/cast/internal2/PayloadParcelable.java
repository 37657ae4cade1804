/*
 * Parcelable wrapper that flattens a ReceiverMediaStatusMessage to its serialized bytes; creation
 * from a parcel is delegated to PayloadParcelableCreator.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadParcelable implements Parcelable {
    public static final Parcelable.Creator<PayloadParcelable> CREATOR = new PayloadParcelableCreator();
    public final ReceiverMediaStatusMessage payload;

    public PayloadParcelable(ReceiverMediaStatusMessage receiverMediaStatusMessage) {
        this.payload = receiverMediaStatusMessage;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes a presence marker of 1, then the byte length, then the bytes, which is the layout
        // PayloadCreator reads.
        parcel.writeInt(1);
        byte[] byteArray = this.payload.toByteArray();
        parcel.writeInt(byteArray.length);
        parcel.writeByteArray(byteArray);
    }
}
