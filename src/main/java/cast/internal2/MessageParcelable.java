/*
 * Carries a Flags message across a binder as its serialized bytes, which ByteArrayCreator reads
 * back.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable for (Flags) messages.
 */
public final class MessageParcelable implements Parcelable {
  public static final Parcelable.Creator<MessageParcelable> CREATOR = new ByteArrayCreator();
  public final Flags payload;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Writes the positive marker that ByteArrayCreator checks, then the byte count it uses to size
    // the array, then the bytes.
    parcel.writeInt(1);
    byte[] bytes = payload.toByteArray();
    parcel.writeInt(bytes.length);
    parcel.writeByteArray(bytes);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public MessageParcelable(Flags payload) {
    this.payload = payload;
  }

}
