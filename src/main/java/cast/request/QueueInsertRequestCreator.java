/*
 * Reads a QueueInsertRequest from a parcel by looping over tagged fields up to the end position
 * given by x. Field 2 holds the header bundle, 3 insertBefore, 4 itemId, 5 position and 6 the item
 * list, and any other id goes to w. Absent fields stay null, and the bundle becomes a new
 * RequestHeader.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class QueueInsertRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = v8.b_2.x(parcel);
        Bundle bundle = null;
        Integer insertBefore = null;
        Long itemId = null;
        Integer position = null;
        ArrayList items = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // Only the low 16 bits pick the case, so a header of 0x00080004 casts to 4 and sets
            // itemId.
            switch ((char) fieldHeader) {
                case 2:
                    bundle = v8.b_2.a(fieldHeader, parcel);
                    break;
                case 3:
                    insertBefore = v8.b_2.s(fieldHeader, parcel);
                    break;
                case 4:
                    itemId = v8.b_2.u(fieldHeader, parcel);
                    break;
                case 5:
                    position = v8.b_2.s(fieldHeader, parcel);
                    break;
                case 6:
                    items = v8.b_2.d(fieldHeader, parcel);
                    break;
                default:
                    v8.b_2.w(fieldHeader, parcel);
                    break;
            }
        }
        v8.b_2.l(end, parcel);
        return new QueueInsertRequest(new RequestHeader(bundle), insertBefore, itemId, position, items);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new QueueInsertRequest[size];
    }
}
