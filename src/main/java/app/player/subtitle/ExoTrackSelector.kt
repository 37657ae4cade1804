package app.player.subtitle

import android.content.Context
import android.util.Pair
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.RendererCapabilities
import app.device2.ConfigApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import media.MediaAudioTrack
import media.MediaSubtitleTrack
import media.playback.events.PlaybackDataEvent
import p7.j_2
import p7.l_2
import p7.n_2
import player.config.PlaybackOption
import player.config.TrackFilter
import player.subtitles.DevPlaybackOption
import com.google.android.exoplayer2.ExoPlaybackException as q
import app.dispatch2.u0_2

class ExoTrackSelector(
	context: Context,
    configControllerApi: ConfigApi,
	private val trackManager: TrackManager,
	private val playerScope: CoroutineScope,
    playbackOptions: List<PlaybackOption> = emptyList()
) : j_2(context) {

    private val devOption = playbackOptions.mapNotNull { it as? DevPlaybackOption }.singleOrNull()
    private val maxHeight: Int?

    init {
        val deviceConfig = configControllerApi.config?.deviceConfig
        // The configured height cap applies unless the developer option lifts it
        maxHeight = if (devOption?.ignoreHeightLimit != true) deviceConfig?.maxQualityHeight else null

        val currentParameters = synchronized(c) { g }
        val builder = j_2.c_2.a_2(currentParameters)

        // Height and SD limits apply only when hasSubtitleAvailable is false. maxVideoHeight takes
        // precedence over limitToSd.
        if (!trackManager.hasSubtitleAvailable()) {
            if (deviceConfig?.maxVideoHeight != null) {
                builder.a = Int.MAX_VALUE
                builder.b = deviceConfig.maxVideoHeight ?: Int.MAX_VALUE
            } else if (deviceConfig?.limitToSd == true) {
                builder.k()
            }
        }

        // Any dev option decides tunneling, even when it disables it. With neither source set,
        // tunneling is off.
        builder.L = (if (devOption != null) devOption.tunnelingEnabled else deviceConfig?.tunnelingEnabled) == true
        f(j_2.c_2(builder))

        playerScope.launch {
            // drop(1) skips the combined current values, so only later changes trigger
            // reselection.
            combine(trackManager.qualityFlow, trackManager.subtitlePreferenceFlow, trackManager.audioTrackFlow) { _, _, _ -> }
                .drop(1)
                .onEach {
                    // Makes the player run track selection again
                    val listener = a
                    if (listener != null) {
                        (listener as u0_2).i.k(10)
                    }
                }
                .launchIn(this)
        }

    }

    @Throws(q::class)
    override fun m(
		mappedTrackInfo: n_2.a_2,
		rendererFormatSupports: Array<Array<IntArray>>,
		rendererMixedMimeTypeAdaptationSupports: IntArray,
		params: j_2.c_2
	): Pair<l_2.a_2, Int>? {
        // A later matching format overwrites an earlier one. With no match, the parent class picks
        // the audio track.
        val preferredId = trackManager.audioTrackFlow.value?.id
        var selection: Pair<l_2.a_2, Int>? = null
        for (rendererIndex in 0 until mappedTrackInfo.a) {
            // Audio renderers only
            if (mappedTrackInfo.b[rendererIndex] == 1) {
                val trackGroups = mappedTrackInfo.c[rendererIndex]
                val audioTracks = (0 until trackGroups.a).map { groupIndex ->
                    val group = trackGroups.a(groupIndex)
                    (0 until group.a).map { trackIndex ->
                        val format = group.e[trackIndex]
                        val track = MediaAudioTrack(format.z)
                        if (preferredId != null && preferredId == format.z) {
                            selection = Pair.create(l_2.a_2(0, group, trackIndex), rendererIndex)
                        }
                        track
                    }
                }.flatten()
                // Every audio renderer republishes its list, so audioTracks ends up holding the
                // last one.
                trackManager.engine?.listener?.onPlaybackDataEvent(PlaybackDataEvent.AudioTracksChanged(audioTracks))
                trackManager.audioTracks = audioTracks
            }
        }
        return selection ?: super.m(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, params)
	}

	override fun n(
		mappedTrackInfo: n_2.a_2,
		rendererFormatSupports: Array<Array<IntArray>>,
		params: j_2.c_2,
		selectedAudioLanguage: String?,
	): Pair<l_2.a_2, Int>? {
        for (rendererIndex in 0 until mappedTrackInfo.a) {
            // Text renderers only
            if (mappedTrackInfo.b[rendererIndex] == 3) {
                val trackGroups = mappedTrackInfo.c[rendererIndex]
                val formatSupport = rendererFormatSupports[rendererIndex]
                val preference = trackManager.subtitlePreferenceFlow.value
                var candidate: TrackSelectionCandidate? = null
                val formats = (0 until trackGroups.a).map { groupIndex ->
                    val group = trackGroups.a(groupIndex)
                    val groupSupport = formatSupport[groupIndex]
                    (0 until group.a).mapNotNull { trackIndex ->
                        val format = group.e[trackIndex]
                        // Formats failing this support check are left out of both the published
                        // list and the candidate search.
                        if (j_2.j(groupSupport[trackIndex], params.B0)) {
                            // 0x40 is the caption role flag
                            val isCaption = (format.f and 0x40) != 0
                            // The first match is taken, and any later match of the preferred kind
                            // replaces it. If matches are [caption, sub1, sub2] and the preference
                            // is not Always, the candidate ends as sub2.
                            val isPreferredKind = !isCaption && preference != TrackFilter.Always || isCaption && preference == TrackFilter.Always
                            if ((candidate == null || isPreferredKind) && preference.matches(format.d, isCaption)) {
                                candidate = TrackSelectionCandidate(groupIndex, trackIndex, format)
                            }
                            format
                        } else {
                            null
                        }
                    }
                }.flatten()
                // With no candidate, selectedSubtitle keeps its earlier value.
                val selectedFormat = candidate?.format
                val tracks = formats.map { format ->
                    val track = MediaSubtitleTrack((format.f and 0x40) != 0, if (format.d == "und") null else format.d)
                    if (format == selectedFormat) {
                        trackManager.selectedSubtitle = track
                    }
                    track
                }
                trackManager.engine?.listener?.onPlaybackDataEvent(PlaybackDataEvent.SubtitleTracksChanged(tracks))
                trackManager.subtitleTracks = tracks
                val definition = candidate?.let { l_2.a_2(0, trackGroups.a(it.groupIndex), it.trackIndex) }
                // Only the first text renderer is handled. The definition is null when nothing
                // matched.
                return Pair.create<l_2.a_2, Int>(definition, rendererIndex)
            }
        }
		// Reached only when no renderer is a text renderer.
		return null
	}

    @Throws(q::class)
	override fun p(
		mappedTrackInfo: n_2.a_2,
		rendererFormatSupports: Array<Array<IntArray>>,
		mixedMimeTypeSupports: IntArray,
		params: j_2.c_2,
	): Pair<l_2.a_2, Int>? {
        var selection = super.p(mappedTrackInfo, rendererFormatSupports, mixedMimeTypeSupports, params) ?: return null
        val definition = selection.first
        val rendererIndex = selection.second
        // Bitrate and height limits apply only when hasSubtitleAvailable is false.
        if (!trackManager.hasSubtitleAvailable()) {
            if (devOption?.forceHighestBitrate == true) {
                // Keep only the track with the highest bitrate
                val best = definition.b.maxByOrNull { definition.a.e[it].i }
                val tracks = if (best != null) intArrayOf(best) else IntArray(0)
                selection = Pair.create(l_2.a_2(0, definition.a, *tracks), rendererIndex)
            } else {
                var tracks = definition.b.filter { trackIndex ->
                    val format = definition.a.e[trackIndex]
                    // With maxBitrate 3,000,000 and maxHeight 720, a 2.5M track at 720 is kept. A
                    // 2.5M track at 1080 and a 4M track at 480 are dropped.
                    format.i <= trackManager.qualityFlow.value.maxBitrate && (maxHeight == null || format.t <= maxHeight)
                }.toIntArray()
                // If no track fits the height cap either, the lowest bitrate overall is used. For
                // 5M and 8M tracks at 1080 with a 720 cap, the 5M one is chosen.
                if (tracks.isEmpty()) {
                    // Nothing fits the limits: fall back to the lowest bitrate within the height cap
                    val candidates = definition.b.filter { maxHeight == null || definition.a.e[it].t <= maxHeight }.toIntArray()
                        .takeIf { it.isNotEmpty() } ?: definition.b
                    val lowest = candidates.minByOrNull { definition.a.e[it].i }
                    if (lowest != null) {
                        tracks = intArrayOf(lowest)
                    }
                }
                selection = Pair.create(l_2.a_2(0, definition.a, *tracks), rendererIndex)
            }
        }
		return selection
	}

    companion object {
        /**
         * The track selector's own rule: a track is supported when its renderer handles the format,
         * or, when allowed, when the format only exceeds the renderer's capabilities.
         */
        fun isSupported(formatSupport: Int, allowExceedsCapabilities: Boolean): Boolean {
            val support = RendererCapabilities.getFormatSupport(formatSupport)
            return support == C.FORMAT_HANDLED ||
                (allowExceedsCapabilities && support == C.FORMAT_EXCEEDS_CAPABILITIES)
        }
    }
}
