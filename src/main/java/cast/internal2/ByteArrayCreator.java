/*
 * Rebuilds a MessageParcelable from a parcel laid out as MessageParcelable.writeToParcel writes
 * it: a marker int, a byte count, then the bytes, which are parsed as Flags with an empty
 * extension registry.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link MessageParcelable} instances from the bytes of a parcel.
 */
public final class ByteArrayCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    Flags flags;
    int x = parcel.readInt();
    // A marker of zero or less yields null, and so does a parse failure below.
    if (x > 0) {
      byte[] bytes = new byte[parcel.readInt()];
      parcel.readByteArray(bytes);

      try {
        flags = Flags.parseFrom(bytes, ExtensionRegistryLite.getEmptyRegistry());
      } catch (InvalidProtocolException e) {
        return null;
      }

      return new MessageParcelable(flags);
    } else {
      return null;
    }
  }

  @Override
  public final Object[] newArray(int size) {
    return new MessageParcelable[size];
  }
}
