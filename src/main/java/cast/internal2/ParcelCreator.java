/*
 * Rebuilds a MediaProtoHolder from a parcel laid out as a presence int, a byte length and then the
 * bytes, which are parsed as a MediaProto.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int i) {
    return new MediaProtoHolder[i];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // A flag of zero or less means no payload was written, so null is returned without reading
    // further.
    if (parcel.readInt() > 0) {
      byte[] bArr = new byte[parcel.readInt()];
      parcel.readByteArray(bArr);
      try {
        return new MediaProtoHolder(MediaProto.parseFrom(bArr, ExtensionRegistryLite.getEmptyRegistry()));
      } catch (InvalidProtocolException e) {
        // Unparseable data yields null.
        return null;
      }
    }
    return null;
  }

  public ParcelCreator() {
  }
}
