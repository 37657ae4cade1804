/*
 * Rebuilds a MediaErrorHolder from a parcel by scanning tagged fields up to the end offset x
 * reported for the object, accepting ids 2 and 3 in any order.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

import cast.request.StatusRequest;
import com.google.android.gms.cast.MediaError;

public final class MediaErrorHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int x = v8.b_2.x(parcel);
        StatusRequest statusRequest = null;
        MediaError mediaError = null;
        // Each header int carries the field id in its low 16 bits, taken by the char cast, so a
        // header whose low bits are 3 reads a MediaError. Unknown ids are skipped with w, and a
        // field that never appears stays null.
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    statusRequest = v8.b_2.g(parcel, readInt, StatusRequest.CREATOR);
                    break;
                case 3:
                    mediaError = v8.b_2.g(parcel, readInt, MediaError.CREATOR);
                    break;
                default:
                    v8.b_2.w(readInt, parcel);
                    break;
            }
        }
        v8.b_2.l(x, parcel);
        return new MediaErrorHolder(statusRequest, mediaError);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaErrorHolder[i];
    }
}
