/*
 * Wraps a LongValueMessage for parcelling. It writes a leading 1, then the serialized length and
 * the bytes, and supplies ParcelableBytes2Creator as CREATOR.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBytes2 implements Parcelable {

  public static final Creator<ParcelableBytes2> CREATOR;

  public final LongValueMessage payload;

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The fixed 1 comes before the length; payload must be non-null, since toByteArray is called
    // on it.
    dest.writeInt(1);
    byte[] bytes = payload.toByteArray();
    dest.writeInt(bytes.length);
    dest.writeByteArray(bytes);
  }

  static {
    ParcelableBytes2Creator creator = new ParcelableBytes2Creator();
    CREATOR = creator;
  }

  public ParcelableBytes2(LongValueMessage protoCastMessage) {
    this.payload = protoCastMessage;
  }
}
