/*
 * Rebuilds a QueueItemsData from a parcel. Field 1 is the item list built with d8.n_2.CREATOR,
 * field 2 is the request id, and other ids go to w. A parcel without field 2 gives requestId 0,
 * and one without field 1 leaves the list null.
 */
package cast.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class QueueItemsDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = v8.b_2.x(parcel);
        long requestId = 0;
        ArrayList items = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            char c = (char) fieldHeader;
            if (c != 1) {
                if (c != 2) {
                    v8.b_2.w(fieldHeader, parcel);
                } else {
                    requestId = v8.b_2.t(fieldHeader, parcel);
                }
            } else {
                items = v8.b_2.k(parcel, fieldHeader, d8.n_2.CREATOR);
            }
        }
        // l receives the same end position once the loop has read every field before it.
        v8.b_2.l(end, parcel);
        return new QueueItemsData(requestId, items);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new QueueItemsData[size];
    }
}
