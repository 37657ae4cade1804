/*
 * Holds a list of queue items with a request id. It writes them to a parcel as fields 1 and 2 for
 * QueueItemsDataCreator, and builds a JSON object with items and requestId keys.
 */
package cast.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class QueueItemsData extends v8.a_2 {
    public static final Parcelable.Creator<QueueItemsData> CREATOR = new QueueItemsDataCreator();
    public final List items;
    public final long requestId;

    public QueueItemsData(long requestId, ArrayList items) {
        this.items = items;
        this.requestId = requestId;
    }

    public final g40.c_2 toJson() {
        g40.a_2 itemsJson = new g40.a_2();
        // Each item must be a d8.n_2, and its M() result becomes one array entry, in list order.
        for (d8.n_2 item : (List<d8.n_2>) this.items) {
            itemsJson.put(item.M());
        }
        g40.c_2 json = new g40.c_2();
        // A g40.b_2 thrown while filling the object is caught, so the object is returned with
        // whatever keys were set before the failure.
        try {
            json.x(itemsJson, "items");
            json.x(this.requestId, "requestId");
        } catch (g40.b_2 e) {
        }
        return json;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = sd.b_2.b0(20293, parcel);
        sd.b_2.a0(parcel, 1, this.items);
        sd.b_2.S(parcel, 2, this.requestId);
        sd.b_2.e0(start, parcel);
    }
}
