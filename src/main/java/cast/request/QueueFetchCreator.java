/*
 * Decodes a QueueItemsRequest from a parcel and is the inverse of QueueItemsRequest.writeToParcel.
 * Fields 2 to 5 carry the header bundle, the maximum item count, the start item id and the item id
 * list. Each starts null and stays null if its field is absent. After the loop, l is called with
 * the end position, and the bundle is turned into a RequestHeader.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class QueueFetchCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Integer maxItems = null;
        Long startItemId = null;
        ArrayList itemIds = null;
        int end = v8.b_2.x(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            char c = (char) fieldHeader;
            if (c != 2) {
                if (c != 3) {
                    if (c != 4) {
                        if (c != 5) {
                            v8.b_2.w(fieldHeader, parcel);
                        } else {
                            itemIds = v8.b_2.d(fieldHeader, parcel);
                        }
                    } else {
                        startItemId = v8.b_2.u(fieldHeader, parcel);
                    }
                } else {
                    maxItems = v8.b_2.s(fieldHeader, parcel);
                }
            } else {
                bundle = v8.b_2.a(fieldHeader, parcel);
            }
        }
        v8.b_2.l(end, parcel);
        // The field numbers above must match the ones QueueItemsRequest writes, or values land in
        // the wrong slots.
        return new QueueItemsRequest(new RequestHeader(bundle), maxItems, startItemId, itemIds);
    }

    @Override
    public final Object[] newArray(int size) {
        return new QueueItemsRequest[size];
    }
}
