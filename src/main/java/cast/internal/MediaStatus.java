package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

import cast.internal2.TrackListCreator;

/**
 * The media status a receiver reports: the tracks of its media, the ones the user selected and
 * the ones playing, and the queue item being played when it knows one.
 */
public final class MediaStatus extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MediaStatus> CREATOR = new TrackListCreator();

    public final List<MediaTrack> mediaTracks;
    public final List<Long> selectedTrackIds;
    public final List<Long> activeTrackIds;

    /** The queue item being played; null when the status names none (it is not parcelled). */
    public QueueItem currentItem;

    public MediaStatus(List<MediaTrack> mediaTracks, List<Long> selectedTrackIds, List<Long> activeTrackIds) {
        this.mediaTracks = mediaTracks;
        this.selectedTrackIds = selectedTrackIds;
        this.activeTrackIds = activeTrackIds;
    }

    public QueueItem getCurrentItem() {
        return currentItem;
    }

    /** Field numbers match TrackListCreator: 1 tracks, 2 selected ids, 3 active ids. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, mediaTracks, false);
        SafeParcelWriter.writeLongList(parcel, 2, selectedTrackIds, false);
        SafeParcelWriter.writeLongList(parcel, 3, activeTrackIds, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
