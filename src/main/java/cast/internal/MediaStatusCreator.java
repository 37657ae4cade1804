/*
 * Rebuilds a PlaybackStatus from a parcel of tagged fields with ids 2 to 22; each field goes into
 * one local, and the locals are passed to the constructor in id order. Nested values are read
 * through their own CREATORs: MediaInfo, StatusDetail, NewsOutlineProvider, ContentMapper and
 * StatusExtras as single objects, and QueueItem as a typed list. A field the parcel lacks keeps
 * its default, so the object is still built, with null for any missing object or list.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;

import parceling.ParcelReader;

public final class MediaStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // These defaults apply to every field the parcel omits: zero for numbers, false for flags,
        // and null for objects, arrays and the list.
        int i = 0, i2 = 0, i3 = 0, i4 = 0, i5 = 0, i6 = 0;
        long j = 0, j2 = 0, j3 = 0;
        double d = 0.0d, d2 = 0.0d;
        boolean z = false, z2 = false;
        MediaInfo mediaInfo = null;
        long[] longValues = null;
        String str = null;
        StatusDetail statusDetail = null;
        NewsOutlineProvider newsOutlineProvider = null;
        ContentMapper contentMapper = null;
        StatusExtras statusExtras = null;
        ArrayList queueItems = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Each case must use the id the writer used. If two cases of the same type were
            // swapped, parsing would still succeed, but the values would land in the wrong
            // constructor slots.
            switch ((char) header) {
                case 2:
                    mediaInfo = (MediaInfo) ParcelReader.readParcelable(parcel, header, MediaInfo.CREATOR);
                    break;
                case 3:
                    j = ParcelReader.readLong(header, parcel);
                    break;
                case 4:
                    i = ParcelReader.readInt(header, parcel);
                    break;
                case 5:
                    d = ParcelReader.readDouble(header, parcel);
                    break;
                case 6:
                    i2 = ParcelReader.readInt(header, parcel);
                    break;
                case 7:
                    i3 = ParcelReader.readInt(header, parcel);
                    break;
                case 8:
                    j2 = ParcelReader.readLong(header, parcel);
                    break;
                case 9:
                    j3 = ParcelReader.readLong(header, parcel);
                    break;
                case 10:
                    d2 = ParcelReader.readDouble(header, parcel);
                    break;
                case 11:
                    z = ParcelReader.readBoolean(header, parcel);
                    break;
                case 12:
                    longValues = ParcelReader.readLongArray(header, parcel);
                    break;
                case 13:
                    i4 = ParcelReader.readInt(header, parcel);
                    break;
                case 14:
                    i5 = ParcelReader.readInt(header, parcel);
                    break;
                case 15:
                    str = ParcelReader.readString(header, parcel);
                    break;
                case 16:
                    i6 = ParcelReader.readInt(header, parcel);
                    break;
                case 17:
                    // Each element is rebuilt with QueueItem.CREATOR; when the field is absent,
                    // queueItems stays null rather than empty.
                    queueItems = ParcelReader.readTypedList(parcel, header, QueueItem.CREATOR);
                    break;
                case 18:
                    z2 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 19:
                    statusDetail = (StatusDetail) ParcelReader.readParcelable(parcel, header, StatusDetail.CREATOR);
                    break;
                case 20:
                    newsOutlineProvider = (NewsOutlineProvider) ParcelReader.readParcelable(parcel, header, NewsOutlineProvider.CREATOR);
                    break;
                case 21:
                    contentMapper = (ContentMapper) ParcelReader.readParcelable(parcel, header, ContentMapper.CREATOR);
                    break;
                case 22:
                    statusExtras = (StatusExtras) ParcelReader.readParcelable(parcel, header, StatusExtras.CREATOR);
                    break;
                // An unknown id is skipped using its header, so extra fields from the writer do
                // not stop the read.
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // The arguments follow field ids 2 to 22 in order. Adding a field means adding a case, a
        // local and a constructor argument at the matching position.
        return new PlaybackStatus(mediaInfo, j, i, d, i2, i3, j2, j3, d2, z, longValues, i4, i5, str, i6, queueItems, z2, statusDetail, newsOutlineProvider, contentMapper, statusExtras);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlaybackStatus[i];
    }
}
