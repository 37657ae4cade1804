/*
 * A queue-update command carrying a RequestHeader and an optional item id, timestamp, position,
 * item list, repeat mode and autoplay flag. The request id and command handler come from the
 * header when they are asked for. writeToParcel first rebuilds the bundle from the header, then
 * writes fields 2 to 8 in the numbering QueueUpdateCreator expects.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import cast.internal2.j7_2;

public final class QueueUpdateRequest extends v8.a_2 implements CommandRequest {
    public final Integer itemId;
    public final List items;
    public final Boolean autoplay;

    public Bundle bundle;

    public final Integer position;

    public RequestHeader header;
    public final Long timestamp;

    public final Integer repeatMode;

    public QueueUpdateRequest(RequestHeader header, Integer itemId, Long timestamp, Integer position, ArrayList items, Integer repeatMode, Boolean autoplay) {
        this.header = header;
        this.itemId = itemId;
        this.timestamp = timestamp;
        this.position = position;
        this.items = items;
        this.repeatMode = repeatMode;
        this.autoplay = autoplay;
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
        // Overwrites any earlier bundle, so the parcel always reflects the current header.
        this.bundle = this.header.toBundle();
        int start = sd.b_2.b0(20293, parcel);
        sd.b_2.J(parcel, 2, this.bundle);
        sd.b_2.R(parcel, 3, this.itemId);
        sd.b_2.V(parcel, 4, this.timestamp);
        sd.b_2.R(parcel, 5, this.position);
        // Field order here is free, but each number must match its case in QueueUpdateCreator.
        sd.b_2.a0(parcel, 6, this.items);
        sd.b_2.R(parcel, 7, this.repeatMode);
        sd.b_2.I(parcel, 8, this.autoplay);
        sd.b_2.e0(start, parcel);
    }
    public static final Parcelable.Creator<QueueUpdateRequest> CREATOR = new QueueUpdateCreator();

    public static final j8.b_2 LOGGER = new j8.b_2("QueueUpdateReqData");
}
