/*
 * Rebuilds a MediaTrack from a parcel of tagged fields. Ids 2 to 9 give a long, two ints, four
 * strings and a string list, and id 10 carries text that is parsed with CastJson before
 * construction. Values reach the constructor in id order; fields the parcel lacks keep 0 or null,
 * and unknown ids are skipped.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;

import app.cast.internal.CastJson;

import parceling.ParcelReader;

public final class MediaTrackCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int i2 = 0;
        String str = null;
        int end = ParcelReader.readHeader(parcel);
        long j = 0;
        String str2 = null;
        ArrayList strings = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        // The loop stops at the end bound, so any data after this track stays unread for the
        // caller.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    j = ParcelReader.readLong(header, parcel);
                    break;
                case 3:
                    i = ParcelReader.readInt(header, parcel);
                    break;
                case 4:
                    str = ParcelReader.readString(header, parcel);
                    break;
                case 5:
                    str2 = ParcelReader.readString(header, parcel);
                    break;
                case 6:
                    str3 = ParcelReader.readString(header, parcel);
                    break;
                case 7:
                    str4 = ParcelReader.readString(header, parcel);
                    break;
                case 8:
                    i2 = ParcelReader.readInt(header, parcel);
                    break;
                case 9:
                    strings = ParcelReader.readStringList(header, parcel);
                    break;
                case 10:
                    str5 = ParcelReader.readString(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // CastJson.parse runs once, after the loop, and receives null when field 10 was absent;
        // MediaTrack gets the parsed value, not the text.
        return new MediaTrack(j, i, str, str2, str3, str4, i2, strings, CastJson.parse(str5));
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaTrack[i];
    }
}
