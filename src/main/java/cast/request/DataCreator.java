/*
 * Rebuilds a DataRequest from a parcel by reading tagged fields until the end position returned by
 * x, and keeps only field 2, as the bundle. The result is built even when field 2 never appears;
 * in that case the bundle passed on is null.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class DataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = v8.b_2.x(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            if (((char) fieldHeader) != 2) {
                v8.b_2.w(fieldHeader, parcel);
            } else {
                bundle = v8.b_2.a(fieldHeader, parcel);
            }
        }
        v8.b_2.l(end, parcel);
        return new DataRequest(bundle);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new DataRequest[size];
    }
}
