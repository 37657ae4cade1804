/*
 * Decodes a DetailFragment from a parcel with the same tagged-field loop as the other creators.
 * Field 2 is the header bundle, fields 3 to 5 are three Integers, field 6 is a Long, and field 7
 * is a list built with d8.n_2.CREATOR. Any field that is not read stays null, and newArray returns
 * DetailFragment arrays as well.
 */
package cast.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class QueueInsertCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Bundle bundle = null;
        Integer firstNumber = null;
        int end = v8.b_2.x(parcel);
        Integer secondNumber = null;
        Integer thirdNumber = null;
        Long longValue = null;
        ArrayList items = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // Switching on the char cast uses only the low 16 bits, so header 0x00040006 lands in
            // case 6 and fills longValue.
            switch ((char) fieldHeader) {
                case 2:
                    bundle = v8.b_2.a(fieldHeader, parcel);
                    break;
                case 3:
                    firstNumber = v8.b_2.s(fieldHeader, parcel);
                    break;
                case 4:
                    secondNumber = v8.b_2.s(fieldHeader, parcel);
                    break;
                case 5:
                    thirdNumber = v8.b_2.s(fieldHeader, parcel);
                    break;
                case 6:
                    longValue = v8.b_2.u(fieldHeader, parcel);
                    break;
                case 7:
                    items = v8.b_2.k(parcel, fieldHeader, d8.n_2.CREATOR);
                    break;
                default:
                    v8.b_2.w(fieldHeader, parcel);
                    break;
            }
        }
        v8.b_2.l(end, parcel);
        // Every value is passed on unchecked, so null Integers and a null list reach the
        // constructor as they are.
        return new DetailFragment(new RequestHeader(bundle), firstNumber, secondNumber, thirdNumber, longValue, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DetailFragment[size];
    }
}
