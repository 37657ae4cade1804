/*
 * Reads an ItemsRequest back from a parcel. Field 1 gives the item id list, field 2 the request
 * id, and any other field id goes to w. A missing field leaves requestId at 0 and the list null.
 */
package cast.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = v8.b_2.x(parcel);
        long requestId = 0;
        ArrayList itemIds = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // Only the low 16 bits of the header choose the field, so 0x00010002 and 0x00000002
            // both select field 2.
            char c = (char) fieldHeader;
            if (c != 1) {
                if (c != 2) {
                    v8.b_2.w(fieldHeader, parcel);
                } else {
                    requestId = v8.b_2.t(fieldHeader, parcel);
                }
            } else {
                itemIds = v8.b_2.d(fieldHeader, parcel);
            }
        }
        v8.b_2.l(end, parcel);
        return new ItemsRequest(requestId, itemIds);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ItemsRequest[size];
    }
}
