/*
 * Carries a non-null SessionInfo across a binder as its serialized bytes, preceded by a marker int
 * and a byte count.
 */
package cast.internal2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable for SessionInfo (messages).
 */
public final class SessionInfoParcelable implements Parcelable {
  public static final Parcelable.Creator<SessionInfoParcelable> CREATOR = new SessionInfoParcelableCreator();
  public final SessionInfo payload;

  public SessionInfoParcelable(SessionInfo payload) {
    // A null payload fails here rather than later in writeToParcel.
    if (payload == null) {
      throw new NullPointerException();
    }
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
