package player.tracks

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Tracks
import media.SourceLoadingInfo

class TrackSelectionHolder {

    val cache = mutableMapOf<Any, Any?>()
    var trackSet: TrackGroupSet? = null

    val allowedHeaders = setOf(
        "x-cdn",
        "content-type"
    )

    /**
     * Both subclasses compute formats the same way, from type 2 groups only, whichever set they
     * are.
     */
    sealed class TrackGroupSet(trackGroups: List<Tracks.Group>) {
        val trackGroups: List<Tracks.Group> = trackGroups

        // Only the renditions of the last video group are kept
        var formats: List<SourceLoadingInfo.Rendition> =
            if (trackGroups.isEmpty()) emptyList() else {
                // Groups of any other type are dropped, so a list with no video group yields
                // empty formats.
                trackGroups.filter {
                    it.type == C.TRACK_TYPE_VIDEO
                }.map { trackGroupInfo ->
                    with(trackGroupInfo.mediaTrackGroup) {
                        (0 until length).map { index ->
                            getFormat(index).run {
                                // Arguments go in width, bitrate, height order.
                                SourceLoadingInfo.Rendition(width, height, bitrate.toLong())
                            }
                        }
                    }
                }.lastOrNull() ?: emptyList()
            }
        class VideoTrackSet(trackGroups: List<Tracks.Group>) : TrackGroupSet(trackGroups)

        class AudioTrackSet(trackGroups: List<Tracks.Group>) : TrackGroupSet(trackGroups)
    }

}
