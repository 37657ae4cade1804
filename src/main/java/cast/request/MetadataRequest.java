package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cast.internal2.j7_2;

/**
 * A metadata request from a sender. It carries only its request header, parcelled as a bundle.
 */
public final class MetadataRequest implements Parcelable, CommandRequest {
    public static final Parcelable.Creator<MetadataRequest> CREATOR = new Parcelable.Creator<MetadataRequest>() {
        @Override
        public MetadataRequest createFromParcel(Parcel parcel) {
            return new MetadataRequest(new RequestHeader(parcel.readBundle(MetadataRequest.class.getClassLoader())));
        }

        @Override
        public MetadataRequest[] newArray(int size) {
            return new MetadataRequest[size];
        }
    };

    public final RequestHeader header;

    public MetadataRequest(RequestHeader header) {
        this.header = header;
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The bundle is rebuilt from the header on each write, so header changes reach the parcel.
        Bundle bundle = this.header.toBundle();
        parcel.writeBundle(bundle);
    }
}
