/*
 * Builds FlagsParcel objects from a parcel by reading tagged fields until the end position: field
 * 2 becomes the int, field 3 becomes the boolean, and any other id is passed to w.
 */
package app.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new FlagsParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int x = v8.b_2.x(parcel);
        int i = 0;
        boolean z = false;
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header select the field; for example, 0x00080003 gives
            // 3. An absent field keeps 0 or false.
            char fieldId = (char) readInt;
            if (fieldId == 2) {
                i = v8.b_2.r(readInt, parcel);
            } else if (fieldId != 3) {
                v8.b_2.w(readInt, parcel);
            } else {
                z = v8.b_2.m(readInt, parcel);
            }
        }
        v8.b_2.l(x, parcel);
        return new FlagsParcel(i, z);
    }
}
