/*
 * Decodes a QueueUpdateRequest from a parcel, reversing QueueUpdateRequest.writeToParcel field for
 * field. Fields 2 to 8 are the header bundle, item id, timestamp, position, item list, repeat mode
 * and autoplay flag, and field 6 is built with d8.n_2.CREATOR. Any other id goes to w, and each
 * missing field stays null.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class QueueUpdateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = v8.b_2.x(parcel);
        Bundle bundle = null;
        Integer itemId = null;
        Long timestamp = null;
        Integer position = null;
        ArrayList items = null;
        Integer repeatMode = null;
        Boolean autoplay = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // The char cast keeps the low 16 bits, so headers 0x00000007 and 0x00030007 both fill
            // repeatMode.
            switch ((char) fieldHeader) {
                case 2:
                    bundle = v8.b_2.a(fieldHeader, parcel);
                    break;
                case 3:
                    itemId = v8.b_2.s(fieldHeader, parcel);
                    break;
                case 4:
                    timestamp = v8.b_2.u(fieldHeader, parcel);
                    break;
                case 5:
                    position = v8.b_2.s(fieldHeader, parcel);
                    break;
                case 6:
                    items = v8.b_2.k(parcel, fieldHeader, d8.n_2.CREATOR);
                    break;
                case 7:
                    repeatMode = v8.b_2.s(fieldHeader, parcel);
                    break;
                case 8:
                    autoplay = v8.b_2.n(fieldHeader, parcel);
                    break;
                default:
                    v8.b_2.w(fieldHeader, parcel);
                    break;
            }
        }
        v8.b_2.l(end, parcel);
        // A fresh RequestHeader is built from the decoded bundle, and its handler comes from the
        // binder stored there, if there is one.
        return new QueueUpdateRequest(new RequestHeader(bundle), itemId, timestamp, position, items, repeatMode, autoplay);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new QueueUpdateRequest[size];
    }
}
