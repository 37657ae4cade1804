/*
 * Wraps one server-side ad insertion source as the only child of a composite source, so the player
 * sees a single media item whose ad states can be replaced while it plays. Player calls are
 * forwarded: preparing registers the child, period creation and release go straight to it, and
 * each child timeline refresh is republished wrapped in DaiTimeline. setItems stores the latest
 * items and content timeline, checks the new ad playback states against the previous call's, and
 * then hands them to the child. A content timeline must be passed in or stored by an earlier call
 * before setItems can reach the child.
 */
package dai

import android.os.Handler
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource as AdInsertion
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.CompositeMediaSource
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionUtil.getAdCountInGroup
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Assertions.checkArgument
import com.google.common.collect.ImmutableMap

class DaiMediaSource(
    private val mediaItem: MediaItem,
    private val adInsertion: AdInsertion
) : CompositeMediaSource<Void>() {

    /**
     * Last list given to setItems; null until the first call.
     */
    var items: List<PlaybackStateItem>? = null
        private set

    // The content timeline adInsertion's updater last reported; the ad states are applied on it.
    private var contentTimeline: Timeline? = null

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        super.prepareSourceInternal(mediaTransferListener)
        // The child is registered with a null id, matching the Void type parameter; its timeline
        // updates arrive in onChildSourceInfoRefreshed.
        prepareChildSource(null, this.adInsertion)
    }

    /**
     * The timeline defaults to the stored one, so callers that only change ad states can omit it;
     * with neither given nor stored, the non-null assertion at the child call throws.
     */
    fun setItems(items: List<PlaybackStateItem>, contentTimeline: Timeline? = this.contentTimeline) {
        // Captured before overwriting so each new state is compared with the state the previous
        // call gave for the same uid.
        val oldItems = this.items
        this.items = items
        this.contentTimeline = contentTimeline

        val updatedAdGroups: ImmutableMap<Any, AdPlaybackState> =
            ImmutableMap.builderWithExpectedSize<Any, AdPlaybackState>(4)
                .apply {
                    // Keyed by period uid; Guava's builder throws IllegalArgumentException at
                    // build if two items share a uid.
                    items.forEach {
                        put(it.uid, it.state)
                    }
                }.build()

        // The new states must share one ads id and may only extend the server-side inserted ad groups
        checkArgument(!updatedAdGroups.isEmpty())
        // The first state's adsId is the reference every other state must match; an empty list
        // already failed the check above.
        val adsId = updatedAdGroups.values.asList()[0].adsId!!
        for ((periodUid, adPlaybackState) in updatedAdGroups) {
            checkArgument(adsId == adPlaybackState.adsId)
            // A uid with no previous state is only checked for its adsId; the group checks below
            // need an old state to compare with.
            val oldAdPlaybackState = oldItems?.firstOrNull { it.uid == periodUid }?.state
            if (oldAdPlaybackState != null) {
                // Removed groups are skipped: with removedAdGroupCount 1 and adGroupCount 3, only
                // groups 1 and 2 are checked.
                for (adGroupIndex in adPlaybackState.removedAdGroupCount until adPlaybackState.adGroupCount) {
                    val adGroup = adPlaybackState.getAdGroup(adGroupIndex)
                    checkArgument(adGroup.isServerSideInserted)
                    // Groups past the old count are new and have no lower bound; existing groups
                    // may only grow, so old 2 ads and new 3 passes, new 1 fails.
                    if (adGroupIndex < oldAdPlaybackState.adGroupCount) {
                        checkArgument(
                            getAdCountInGroup(adPlaybackState, adGroupIndex) >=
                                getAdCountInGroup(oldAdPlaybackState, adGroupIndex)
                        )
                    }
                    // A group placed at the end of the source must hold no ads.
                    if (adGroup.timeUs == C.TIME_END_OF_SOURCE) {
                        checkArgument(getAdCountInGroup(adPlaybackState, adGroupIndex) == 0)
                    }
                }
            }
        }
        // Reached only when every check passes; the child receives all states at once against the
        // content timeline.
        adInsertion.setAdPlaybackStates(updatedAdGroups, contentTimeline!!)
    }

    override fun getMediaItem(): MediaItem = mediaItem

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        adInsertion.releasePeriod(mediaPeriod)
    }

    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long
    ): MediaPeriod = adInsertion.createPeriod(id, allocator, startPositionUs)

    override fun onChildSourceInfoRefreshed(
        id: Void?,
        mediaSource: MediaSource,
        timeline: Timeline
    ) {
        // Each refresh is wrapped so every window reports this source's media item rather than the
        // child's.
        refreshSourceInfo(DaiTimeline(timeline, this))
    }
}
