/*
 * Parcelable value that carries one application id string and gives value equality and a hash over
 * that string alone. It is written out as field 2 and read back through AppIdentifierCreator.
 */
package app.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class AppIdentifier extends v8.a_2 {
    public static final Parcelable.Creator<AppIdentifier> CREATOR = new AppIdentifierCreator();
    public final String applicationId;

    public AppIdentifier() {
        this.applicationId = null;
    }

    public AppIdentifier(String str) {
        this.applicationId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppIdentifier)) {
            return false;
        }
        // Equality rests only on applicationId, compared with CastUtils.areEqual.
        return CastUtils.areEqual(this.applicationId, ((AppIdentifier) obj).applicationId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same single field that equals uses; a null id gives Arrays.hashCode of
        // [null], which is 31.
        return Arrays.hashCode(new Object[]{this.applicationId});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value b0 returns is handed to e0 once the field write is done, so field writes sit
        // between the two calls.
        int b0 = sd.b_2.b0(20293, parcel);
        sd.b_2.X(parcel, 2, this.applicationId);
        sd.b_2.e0(b0, parcel);
    }
}
