/*
 * Carries a StatusMessage across a binder as marker int 1, then the byte count, then its
 * serialized bytes.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper for a StatusMessage.
 */
public final class StatusParcelable implements Parcelable {
  public static final Parcelable.Creator<StatusParcelable> CREATOR = new StatusParcelableCreator();

  public final StatusMessage payload;

  public StatusParcelable(StatusMessage payload) {
    // No null check is made here; a null payload fails with a NullPointerException only when
    // writeToParcel runs.
    this.payload = payload;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(1);
    byte[] bytes = payload.toByteArray();
    parcel.writeInt(bytes.length);
    parcel.writeByteArray(bytes);
  }
}
