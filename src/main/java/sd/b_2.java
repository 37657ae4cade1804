package sd;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the cast requests and the components: writing a request as a safe parcel
 * (an object header, then each field under its id), presized lists, lenient message formatting
 * and a screen's navigation argument. An instance serves as a component module; it carries no
 * state.
 */
public final class b_2 {

    /** Starts the object; the returned position is handed to {@link #e0}. */
    public static int b0(int headerId, Parcel parcel) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    /** Ends the object started at start, writing its size into the header. */
    public static void e0(int start, Parcel parcel) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void H(Parcel parcel, int id, boolean value) {
        SafeParcelWriter.writeBoolean(parcel, id, value);
    }

    /** A null value writes no field. */
    public static void I(Parcel parcel, int id, Boolean value) {
        SafeParcelWriter.writeBooleanObject(parcel, id, value, false);
    }

    public static void J(Parcel parcel, int id, Bundle value) {
        SafeParcelWriter.writeBundle(parcel, id, value, false);
    }

    public static void L(Parcel parcel, int id, double value) {
        SafeParcelWriter.writeDouble(parcel, id, value);
    }

    /** A null value writes no field. */
    public static void M(Parcel parcel, int id, Double value) {
        SafeParcelWriter.writeDoubleObject(parcel, id, value, false);
    }

    public static void O(Parcel parcel, int id, int value) {
        SafeParcelWriter.writeInt(parcel, id, value);
    }

    public static void Q(Parcel parcel, int id, List<?> values) {
        SafeParcelWriter.writeList(parcel, id, values, false);
    }

    /** A null value writes no field. */
    public static void R(Parcel parcel, int id, Integer value) {
        SafeParcelWriter.writeIntegerObject(parcel, id, value, false);
    }

    public static void S(Parcel parcel, int id, long value) {
        SafeParcelWriter.writeLong(parcel, id, value);
    }

    /** A null value writes no field. */
    public static void V(Parcel parcel, int id, Long value) {
        SafeParcelWriter.writeLongObject(parcel, id, value, false);
    }

    public static void W(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static void X(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a0(Parcel parcel, int id, List values) {
        SafeParcelWriter.writeTypedList(parcel, id, values, false);
    }

    /** A list with room for size elements, e.g. the providers a set factory is built from. */
    public static <T> List<T> C(int size) {
        return new ArrayList<>(size);
    }

    /**
     * The template with each "%s" replaced by the next argument; arguments left over are appended
     * in square brackets, e.g. ("index (%s) must be less than size (%s)", 5, 3) gives
     * "index (5) must be less than size (3)".
     */
    public static String z(String template, Object... args) {
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int placeholder = template.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, start, placeholder).append(args[i++]);
            start = placeholder + 2;
        }
        builder.append(template, start, template.length());
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /** The navigation the screen was opened with, from its "navigation" argument. */
    public static Parcelable t(Fragment fragment) {
        return fragment.requireArguments().getParcelable("navigation");
    }
}
