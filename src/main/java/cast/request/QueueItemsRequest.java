/*
 * A request for queue items, limited by a maximum count, a starting item id or a list of item ids,
 * with a RequestHeader that holds the id and the handler. writeToParcel writes fields 2 to 5, and
 * its CREATOR, QueueFetchCreator, reads the same numbers back.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import cast.internal2.j7_2;

public final class QueueItemsRequest extends v8.a_2 implements CommandRequest {
    public Bundle bundle;

    /**
     * The header is not final, so getCommandHandler and d always read whichever header is set at
     * the time of the call.
     */
    public RequestHeader header;
    public final Integer maxItems;
    public final List itemIds;
    public final Long startItemId;

    public QueueItemsRequest(RequestHeader header, Integer maxItems, Long startItemId, ArrayList itemIds) {
        this.header = header;
        this.maxItems = maxItems;
        this.startItemId = startItemId;
        this.itemIds = itemIds;
    }

    @Override
    public final long d() {
        return this.header.requestId;
    }

    @Override
    public final j7_2 getCommandHandler() {
        return this.header.defaultHandler;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        this.bundle = this.header.toBundle();
        int start = sd.b_2.b0(20293, parcel);
        sd.b_2.J(parcel, 2, this.bundle);
        sd.b_2.R(parcel, 3, this.maxItems);
        sd.b_2.V(parcel, 4, this.startItemId);
        sd.b_2.Q(parcel, 5, this.itemIds);
        sd.b_2.e0(start, parcel);
    }

    public static final Parcelable.Creator<QueueItemsRequest> CREATOR = new QueueFetchCreator();
}
