package cast.internal;

import com.google.android.gms.cast.MediaTrack;

import java.util.List;

/**
 * The tracks a media information update sets on the media.
 */
public final class MediaTracks {
    public final List<MediaTrack> tracks;

    public MediaTracks(List<MediaTrack> tracks) {
        this.tracks = tracks;
    }
}
