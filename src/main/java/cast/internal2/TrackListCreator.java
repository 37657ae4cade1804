/*
 * Rebuilds a MediaStatus of tracks, selected ids and active ids from a parcel. It reads tagged
 * fields until it reaches the end position found at the start.
 */
package cast.internal2;

import cast.internal.MediaStatus;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;

/**
 * Creator for track list.
 */
public final class TrackListCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int i) {
    return new MediaStatus[i];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = v8.b_2.x(parcel);

    ArrayList<MediaTrack> mediaTracks = null;
    ArrayList<Long> selectedTrackIds = null;
    ArrayList<Long> activeTrackIds = null;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Only the low 16 bits of each header choose the field: 0x00080002 casts to 2 and fills
      // selectedTrackIds, while unknown fields are passed to w and the loop goes on.
      switch ((char) header) {
        case 1:
          mediaTracks = v8.b_2.k(parcel, header, MediaTrack.CREATOR);
          break;
        case 2:
          selectedTrackIds = v8.b_2.f(header, parcel);
          break;
        case 3:
          activeTrackIds = v8.b_2.f(header, parcel);
          break;
        default:
          v8.b_2.w(header, parcel);
          break;
      }
    }

    v8.b_2.l(end, parcel);

    return new MediaStatus(mediaTracks, selectedTrackIds, activeTrackIds);
  }
}
