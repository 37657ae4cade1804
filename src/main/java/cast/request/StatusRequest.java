/*
 * A status query carrying a RequestHeader and an optional session state. It writes the header
 * bundle and the session state to a parcel as fields 2 and 3. toJson builds a JSON view with
 * requestId, customData and, when the state is present, a nested sessionState object. Equality and
 * hashing look only at the custom data and the session state.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import cast.internal.j_2;
import cast.internal.r_2;
import cast.internal2.j7_2;

public final class StatusRequest extends v8.a_2 implements CommandRequest {
    public static final Parcelable.Creator<StatusRequest> CREATOR = new StatusRequestCreator();

    public Bundle bundle;

    public RequestHeader header;

    public final r_2 sessionState;

    public StatusRequest(RequestHeader header, r_2 sessionState) {
        this.header = header;
        this.sessionState = sessionState;
    }

    public final g40.c_2 toJson() {
        g40.c_2 json = new g40.c_2();
        // Any g40.b_2 from the outer calls is caught, so a partly filled object is returned
        // instead of an exception.
        try {
            json.z(this.header.requestId, "requestId");
            json.z(this.header.customData, "customData");
            r_2 state = this.sessionState;
            if (state != null) {
                g40.c_2 sessionJson;
                // A failure while building the nested object sets it to null, which is still
                // handed to z under sessionState.
                try {
                    sessionJson = new g40.c_2();
                    j_2 loadRequestData = state.f;
                    // loadRequestData is added only when the state's f field is set, and M()
                    // supplies its JSON form.
                    if (loadRequestData != null) {
                        sessionJson.x(loadRequestData.M(), "loadRequestData");
                    }
                    sessionJson.x(state.h, "customData");
                } catch (g40.b_2 e) {
                    sessionJson = null;
                }
                json.z(sessionJson, "sessionState");
            }
        } catch (g40.b_2 e) {
        }
        return json;
    }

    @Override
    public final long d() {
        return this.header.requestId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatusRequest)) {
            return false;
        }
        StatusRequest statusRequest = (StatusRequest) obj;
        // requestId and the handler are not compared, so two requests that differ only in id are
        // equal.
        if (!z8.j_2.a(this.header.customData, statusRequest.header.customData)) {
            return false;
        }
        return u8.l_2.b(this.sessionState, statusRequest.sessionState);
    }

    @Override
    public final int hashCode() {
        // Built from the same two values that equals compares, with customData reduced to its
        // string form, in which null becomes "null".
        return Arrays.hashCode(new Object[]{this.sessionState, String.valueOf(this.header.customData)});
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
        sd.b_2.W(parcel, 3, this.sessionState, flags);
        sd.b_2.e0(start, parcel);
    }
}
