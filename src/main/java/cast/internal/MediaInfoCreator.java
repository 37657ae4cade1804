/*
 * Rebuilds a QueueItem from a parcel of tagged fields. Ids 2 to 9 give a MediaInfo, an int, a
 * boolean, three doubles, a long array and a string, which reach the constructor in that order. A
 * field missing from the parcel keeps its default, and an id outside 2 to 9 is skipped without
 * failing.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import parceling.ParcelReader;

public final class MediaInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int i = 0;
        long[] longValues = null;
        boolean z = false;
        double d = 0.0d;
        double d2 = 0.0d;
        double d3 = 0.0d;
        String str = null;
        MediaInfo mediaInfo = null;
        // The loop stops at the end bound from readHeader, so any data after this object is left
        // for the caller to read.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    // The nested MediaInfo is read with its own CREATOR and stays null when field
                    // 2 is absent.
                    mediaInfo = (MediaInfo) ParcelReader.readParcelable(parcel, header, MediaInfo.CREATOR);
                    break;
                case 3:
                    i = ParcelReader.readInt(header, parcel);
                    break;
                case 4:
                    z = ParcelReader.readBoolean(header, parcel);
                    break;
                case 5:
                    d = ParcelReader.readDouble(header, parcel);
                    break;
                case 6:
                    d2 = ParcelReader.readDouble(header, parcel);
                    break;
                case 7:
                    d3 = ParcelReader.readDouble(header, parcel);
                    break;
                case 8:
                    longValues = ParcelReader.readLongArray(header, parcel);
                    break;
                case 9:
                    str = ParcelReader.readString(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new QueueItem(mediaInfo, i, z, d, d2, d3, longValues, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new QueueItem[i];
    }
}
