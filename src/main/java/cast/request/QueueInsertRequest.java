/*
 * A queue-insert command that carries a RequestHeader, insert position values and a list of items,
 * and writes itself into a parcel for QueueInsertRequestCreator to read back. The header supplies
 * the request id and the command handler at the time of each call. Writing first turns the header
 * into a bundle and keeps it in the bundle field.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import cast.internal2.j7_2;

public final class QueueInsertRequest extends v8.a_2 implements CommandRequest {
    public static final Parcelable.Creator<QueueInsertRequest> CREATOR = new QueueInsertRequestCreator();

    public final List items;
    public final Integer insertBefore;
    public final Long itemId;
    public final Integer position;

    public Bundle bundle;

    public RequestHeader header;

    public QueueInsertRequest(RequestHeader header, Integer insertBefore, Long itemId, Integer position, ArrayList items) {
        this.header = header;
        this.insertBefore = insertBefore;
        this.itemId = itemId;
        this.position = position;
        this.items = items;
    }

    @Override
    public final long d() {
        return this.header.requestId;
    }

    @Override
    public final j7_2 getCommandHandler() {
        RequestHeader requestHeader = this.header;
        return requestHeader.defaultHandler;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The bundle is rebuilt on each write, so later changes to the header appear in the next
        // parcel.
        this.bundle = this.header.toBundle();
        int start = sd.b_2.b0(20293, parcel);
        // Field numbers 2 to 6 must match the cases in QueueInsertRequestCreator.
        sd.b_2.J(parcel, 2, this.bundle);
        sd.b_2.R(parcel, 3, this.insertBefore);
        sd.b_2.V(parcel, 4, this.itemId);
        sd.b_2.R(parcel, 5, this.position);
        sd.b_2.Q(parcel, 6, this.items);
        sd.b_2.e0(start, parcel);
    }
}
