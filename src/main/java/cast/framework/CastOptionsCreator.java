/*
 * Rebuilds CastOptions from a parcel made of tagged fields. Each header int carries a field id in
 * its low 16 bits, and the value that follows is read by type into a local variable. Once the
 * block ends, all the values go to the CastOptions constructor in field-id order.
 */
package cast.framework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.cast.media.CastMediaQueueItem;
import parceling.ParcelReader;
import cast.internal.LaunchConfig;

public final class CastOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Every slot of the returned array starts out null.
        return new CastOptions[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateHeader reads the object's own header and returns the parcel position where its
        // fields end, which bounds the loop below.
        int end = ParcelReader.validateHeader(parcel);
        // Fields missing from the parcel keep these defaults of null, 0.0, 0 or false.
        String text2 = null;
        ArrayList list3 = null;
        LaunchConfig launchConfig = null;
        CastMediaQueueItem castMediaQueueItem = null;
        ArrayList list13 = null;
        double number9 = 0.0d;
        int number15 = 0;
        boolean flag4 = false;
        boolean flag6 = false;
        boolean flag8 = false;
        boolean flag10 = false;
        boolean flag11 = false;
        boolean flag12 = false;
        boolean flag14 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits as the field id. For example, a header
            // whose low half is 9 selects the double. The full header still goes to each reader.
            switch ((char) header) {
                case 2:
                    text2 = ParcelReader.readString(header, parcel);
                    break;
                case 3:
                    list3 = ParcelReader.readStringList(header, parcel);
                    break;
                case 4:
                    flag4 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 5:
                    launchConfig = (LaunchConfig) ParcelReader.readParcelable(parcel, header, LaunchConfig.CREATOR);
                    break;
                case 6:
                    flag6 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 7:
                    castMediaQueueItem = (CastMediaQueueItem) ParcelReader.readParcelable(parcel, header, CastMediaQueueItem.CREATOR);
                    break;
                case 8:
                    flag8 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 9:
                    number9 = ParcelReader.readDouble(header, parcel);
                    break;
                case 10:
                    flag10 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 11:
                    flag11 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 12:
                    flag12 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 13:
                    list13 = ParcelReader.readStringList(header, parcel);
                    break;
                case 14:
                    flag14 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 15:
                    number15 = ParcelReader.readInt(header, parcel);
                    break;
                default:
                    // Any id without a case is skipped, including 1 and anything above 15, so
                    // parcels carrying extra fields still load. A repeated id overwrites the
                    // earlier value.
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        // Confirms the reader finished at end before the object is built.
        ParcelReader.ensureAtEnd(end, parcel);
        // The argument order follows the field ids from 2 to 15.
        return new CastOptions(text2, list3, flag4, launchConfig, flag6, castMediaQueueItem, flag8, number9, flag10, flag11, flag12, list13, flag14, number15);
    }
}
