/*
 * A token command carrying a RequestHeader, a token string and an application id. writeToParcel
 * turns the header into the bundle field and writes it as field 1, the token as field 2 and the
 * application id as field 3. The request id and the handler come from the header on demand.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cast.internal2.j7_2;

public final class TokenRequest extends v8.a_2 implements CommandRequest {
    public final String applicationId;
    public final String token;
    public Bundle bundle;

    public RequestHeader header;

    public TokenRequest(RequestHeader header, String token, String applicationId) {
        this.header = header;
        this.token = token;
        this.applicationId = applicationId;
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
        // Rebuilt on each write, so header changes made after construction are included.
        this.bundle = this.header.toBundle();
        int start = sd.b_2.b0(20293, parcel);
        sd.b_2.J(parcel, 1, this.bundle);
        sd.b_2.X(parcel, 2, this.token);
        sd.b_2.X(parcel, 3, this.applicationId);
        sd.b_2.e0(start, parcel);
    }

    public static final Parcelable.Creator<TokenRequest> CREATOR = new TokenRequestCreator();
}
