package app.cast.media;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class TripleIntCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int valueTwo = 0;
        int valueThree = 0;
        int valueFour = 0;

        // Field ids 2, 3 and 4 carry the three values; anything else is skipped.
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                case '\u0002':
                    valueTwo = ParcelReader.readIntField(header, parcel);
                    break;
                case '\u0003':
                    valueThree = ParcelReader.readIntField(header, parcel);
                    break;
                case '\u0004':
                    valueFour = ParcelReader.readIntField(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
            }
        }

        ParcelReader.ensureHeaderEnd(end, parcel);
        return new ImageHints(valueTwo, valueThree, valueFour);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ImageHints[size];
    }
}
