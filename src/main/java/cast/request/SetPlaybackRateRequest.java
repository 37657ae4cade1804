/*
 * A playback-rate command with a RequestHeader, an absolute rate and a rate step, either of which
 * may be null. writeToParcel numbers the header bundle 1 and the rates 2 and 3, which matches
 * SetPlaybackRateCreator rather than the field-2 bundle the other requests use.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cast.internal2.j7_2;

public final class SetPlaybackRateRequest extends v8.a_2 implements CommandRequest {
    public static final Parcelable.Creator<SetPlaybackRateRequest> CREATOR;
    public Bundle bundle;
    public Double playbackRate;
    public Double playbackRateStep;
    public RequestHeader header;

    static {
        new j8.b_2("SetPlbkRateReq");
        CREATOR = new SetPlaybackRateCreator();
    }

    public SetPlaybackRateRequest(RequestHeader header, Double playbackRate, Double playbackRateStep) {
        this.header = header;
        this.playbackRate = playbackRate;
        this.playbackRateStep = playbackRateStep;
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
        // Refreshed from the header on each write, so the parcel carries the current id, custom
        // data and handler.
        this.bundle = this.header.toBundle();
        int start = sd.b_2.b0(20293, parcel);
        sd.b_2.J(parcel, 1, this.bundle);
        sd.b_2.M(parcel, 2, this.playbackRate);
        sd.b_2.M(parcel, 3, this.playbackRateStep);
        sd.b_2.e0(start, parcel);
    }
}
