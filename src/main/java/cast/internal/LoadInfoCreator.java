/*
 * Rebuilds a LoadInfo from a parcel of tagged fields. readHeader gives the end bound, each field's
 * header chooses which local it fills, and the locals go to the constructor in field-id order.
 * Fields missing from the parcel keep their defaults of 0, null or false, a repeated id keeps its
 * last value, and unknown ids are skipped.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class LoadInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size;
        boolean z = false, z2 = false, z3 = false;
        int end = ParcelReader.readHeader(parcel);
        long j2 = 0;
        long j3 = 0;
        String str = null;
        String[] values = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id, so a header of 0x00050004
            // selects case 4.
            switch ((char) header) {
                case 2:
                    j2 = ParcelReader.readLong(header, parcel);
                    break;
                case 3:
                    str = ParcelReader.readString(header, parcel);
                    break;
                case 4:
                    j3 = ParcelReader.readLong(header, parcel);
                    break;
                case 5:
                    z = ParcelReader.readBoolean(header, parcel);
                    break;
                case 6:
                    size = ParcelReader.readSize(header, parcel);
                    int dataPosition = parcel.dataPosition();
                    if (size != 0) {
                        values = parcel.createStringArray();
                        // Jumping to the start plus the declared size lines the position up with
                        // the next field, whatever createStringArray consumed. A size of zero
                        // means no array and gives null.
                        parcel.setDataPosition(dataPosition + size);
                        break;
                    } else {
                        values = null;
                        break;
                    }
                case 7:
                    z2 = ParcelReader.readBoolean(header, parcel);
                    break;
                case 8:
                    z3 = ParcelReader.readBoolean(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new LoadInfo(j2, str, j3, z, values, z2, z3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LoadInfo[i];
    }
}
