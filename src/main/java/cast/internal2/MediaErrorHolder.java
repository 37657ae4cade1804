/*
 * Parcelable pair of a StatusRequest and a MediaError, written by writeToParcel and rebuilt by
 * MediaErrorHolderCreator through CREATOR.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

import cast.request.StatusRequest;
import com.google.android.gms.cast.MediaError;

public final class MediaErrorHolder extends v8.a_2 {

    public static final Parcelable.Creator<MediaErrorHolder> CREATOR = new MediaErrorHolderCreator();
    public final StatusRequest status;
    public final MediaError error;

    public MediaErrorHolder(StatusRequest status, MediaError error) {
        this.status = status;
        this.error = error;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Status goes under field id 2 and error under id 3 between the b0 and e0 calls; these ids
        // must match the creator's switch or the fields are skipped on read.
        int b0 = sd.b_2.b0(20293, parcel);
        sd.b_2.W(parcel, 2, status, flags);
        sd.b_2.W(parcel, 3, error, flags);
        sd.b_2.e0(b0, parcel);
    }
}
