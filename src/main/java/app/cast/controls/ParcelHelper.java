package app.cast.controls;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Helpers of the binder stubs: finishReading checks that a call read all its data, writeWrapper
 * writes an interface as its binder (null stays null). The int constants carry no value; reading
 * them only loads this class.
 */
public final class ParcelHelper {

    public static final int MARKER = 0;
    public static final int FLAGS = 0;

    private ParcelHelper() {
    }

    public static void finishReading(Parcel parcel) {
        int remaining = parcel.dataAvail();
        if (remaining > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + remaining);
        }
    }

    public static void writeWrapper(Parcel parcel, IInterface object) {
        parcel.writeStrongBinder(object == null ? null : object.asBinder());
    }
}
