/*
 * A seek command holding a RequestHeader, a resume state, and a current time and a position, both
 * Longs that may be null. It parcels itself as fields 2 to 5 for SeekRequestCreator, after first
 * turning the header into the bundle field.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cast.internal2.j7_2;

public final class SeekRequest extends v8.a_2 implements CommandRequest {
    public final int resumeState;
    public final Long currentTime;

    public Bundle bundle;

    /**
     * Mutable, and d and getCommandHandler read through it on each call.
     */
    public RequestHeader header;
    public final Long position;

    public SeekRequest(RequestHeader header, int resumeState, Long currentTime, Long position) {
        this.header = header;
        this.resumeState = resumeState;
        this.currentTime = currentTime;
        this.position = position;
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
        // resumeState is a primitive written with O, and the reader defaults it to 0 when field 3
        // is absent.
        sd.b_2.O(parcel, 3, this.resumeState);
        sd.b_2.V(parcel, 4, this.currentTime);
        sd.b_2.V(parcel, 5, this.position);
        sd.b_2.e0(start, parcel);
    }
    public static final Parcelable.Creator<SeekRequest> CREATOR = new SeekRequestCreator();

    public static final j8.b_2 LOGGER = new j8.b_2("SeekReq");
}
