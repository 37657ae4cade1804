/*
 * Customizes ExoPlayer's default track selection using device config, developer options and the
 * live preferences held by TrackManager. The constructor sets the video size limits, tunneling and
 * a frame-rate cap once. It then watches the quality, subtitle-preference and audio flows and
 * calls invalidate() on each later change, so the player runs the select methods again. On each
 * run, the audio and text overrides publish the full track lists to TrackManager and the engine
 * before returning a choice. The video override trims the default choice by bitrate and frame
 * rate.
 */
package app.player.subtitle

import android.content.Context
import android.util.Pair
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import app.device2.ConfigApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import media.MediaAudioTrack
import media.MediaSubtitleTrack
import media.playback.events.PlayerEvent
import player.config.PlaybackOption
import player.config.TrackFilter
import player.subtitles.DevPlaybackOption

class ExoTrackSelector(
	context: Context,
    configControllerApi: ConfigApi,
	private val trackManager: TrackManager,
	private val playerScope: CoroutineScope,
    playbackOptions: List<PlaybackOption> = emptyList()
) : DefaultTrackSelector(context) {

    /**
     * Null when playbackOptions holds no DevPlaybackOption, and also when it holds more than one,
     * because singleOrNull does not pick among duplicates.
     */
    private val devOption = playbackOptions.mapNotNull { it as? DevPlaybackOption }.singleOrNull()
    /**
     * Frame-rate ceiling used by selectVideoTrack, or null for no cap. It is fixed once in init.
     */
    private val maxFrameRate: Int?

    init {
        val deviceConfig = configControllerApi.getConfig().device
        // The configured frame-rate cap applies unless the developer option lifts it
        maxFrameRate = if (devOption?.skipDeviceFpsLimit != true) deviceConfig.playbackFpsLimit?.toInt() else null

        // Built from the current parameters and applied once through setParameters below. Later
        // preference changes reach selection only through invalidate.
        val builder = parameters.buildUpon()

        // Height and SD limits apply only when hasSubtitleAvailable is false. maxVideoHeight takes
        // precedence over filterHd.
        if (!trackManager.hasSubtitleAvailable()) {
            if (deviceConfig.maxVideoHeight != null) {
                // Width stays unbounded, so only the configured height constrains video.
                builder.setMaxVideoSize(Int.MAX_VALUE, deviceConfig.maxVideoHeight?.toInt() ?: Int.MAX_VALUE)
            } else if (deviceConfig.filterHd) {
                builder.setMaxVideoSizeSd()
            }
        }

        // When a developer option is present it decides tunneling outright, even if that turns
        // tunneling off against the device config.
        builder.setTunnelingEnabled(if (devOption != null) devOption.tunneling else deviceConfig.tunneling)
        setParameters(builder.build())

        playerScope.launch {
            // combine emits once all three flows have a value, and StateFlows always do, so its
            // first emission only mirrors the state the initial selection already uses. drop(1)
            // skips it, so only real changes cause reselection. The collector runs until
            // playerScope is cancelled.
            combine(trackManager.qualityFlow, trackManager.subtitlePreferenceFlow, trackManager.audioTrackFlow) { _, _, _ -> }
                .drop(1)
                .onEach {
                    // Makes the player run track selection again
                    invalidate()
                }
                .launchIn(this)
        }

    }

    @Throws(ExoPlaybackException::class)
    override fun selectAudioTrack(
		mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
		rendererFormatSupports: Array<Array<IntArray>>,
		rendererMixedMimeTypeAdaptationSupports: IntArray,
		params: Parameters
	): Pair<ExoTrackSelection.Definition, Int>? {
        // Preferred audio is matched by channel count alone. With a preference of 6, the last
        // audio track whose format has 6 channels is chosen.
        val preferredId = trackManager.audioTrackFlow.value?.channelCount
        var selection: Pair<ExoTrackSelection.Definition, Int>? = null
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            // Audio renderers only
            if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                // Every track is listed whether or not the renderer supports it.
                val audioTracks = (0 until trackGroups.length).map { groupIndex ->
                    val group = trackGroups.get(groupIndex)
                    (0 until group.length).map { trackIndex ->
                        val format = group.getFormat(trackIndex)
                        val track = MediaAudioTrack(format.channelCount)
                        if (preferredId != null && preferredId == format.channelCount) {
                            selection = Pair.create(ExoTrackSelection.Definition(group, trackIndex), rendererIndex)
                        }
                        track
                    }
                }.flatten()
                // On each selection run the list goes to listeners and to TrackManager. With
                // several audio renderers, the last renderer's list is the one left in
                // audioTracks.
                trackManager.engine?.engine?.reportEvent(PlayerEvent.AudioTracksChanged(audioTracks))
                trackManager.audioTracks = audioTracks
            }
        }
        // With no preference, or no channel-count match, ExoPlayer's default audio choice is used.
        return selection ?: super.selectAudioTrack(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, params)
	}

	override fun selectTextTrack(
		mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
		rendererFormatSupports: Array<Array<IntArray>>,
		params: Parameters,
		selectedAudioLanguage: String?,
	): Pair<ExoTrackSelection.Definition, Int>? {
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            // Text renderers only
            if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                val formatSupport = rendererFormatSupports[rendererIndex]
                // The preference is read at selection time, so a change published through the flow
                // takes effect at the invalidate it triggers.
                val preference = trackManager.subtitlePreferenceFlow.value
                var candidate: SelectedSubtitleTrack? = null
                val formats = (0 until trackGroups.length).map { groupIndex ->
                    val group = trackGroups.get(groupIndex)
                    val groupSupport = formatSupport[groupIndex]
                    (0 until group.length).mapNotNull { trackIndex ->
                        val format = group.getFormat(trackIndex)
                        // Tracks failing this check are left out of both the candidate search and
                        // the reported list.
                        if (SupportedTrackPredicate(groupSupport[trackIndex], params.exceedRendererCapabilitiesIfNecessary)) {
                            // 0x40 is the caption role flag
                            val isCaption = (format.roleFlags and 0x40) != 0
                            val isPreferredKind = !isCaption && preference != TrackFilter.Always || isCaption && preference == TrackFilter.Always
                            // The first matching track of any kind becomes the candidate. Later
                            // matches replace it only when they are of the preferred kind, so the
                            // last preferred-kind match wins. Example: with preference Always and
                            // tracks [subtitle, caption A, caption B], all matching, the result is
                            // caption B.
                            if ((candidate == null || isPreferredKind) && preference.matches(format.language ?: C.LANGUAGE_UNDETERMINED, isCaption)) {
                                candidate = SelectedSubtitleTrack(groupIndex, trackIndex, format)
                            }
                            format
                        } else {
                            null
                        }
                    }
                }.flatten()
                val selectedFormat = candidate?.format
                val tracks = formats.map { format ->
                    val track = MediaSubtitleTrack((format.roleFlags and 0x40) != 0, if (format.language == "und") null else format.language)
                    if (format == selectedFormat) {
                        // Matched by Format equality. When no candidate exists, selectedSubtitle
                        // is left untouched and keeps its previous value.
                        trackManager.selectedSubtitle = track
                    }
                    track
                }
                trackManager.engine?.engine?.reportEvent(PlayerEvent.SubtitleTracksChanged(tracks))
                trackManager.subtitleTracks = tracks
                val definition = candidate?.let { ExoTrackSelection.Definition(trackGroups.get(it.groupIndex), it.trackIndex) }
                // Returns on the first text renderer found, so later text renderers are never
                // considered.
                return Pair.create<ExoTrackSelection.Definition, Int>(definition, rendererIndex)
            }
        }
		// Reached only when no renderer has the text type.
		return null
	}

    @Throws(ExoPlaybackException::class)
	override fun selectVideoTrack(
		mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
		rendererFormatSupports: Array<Array<IntArray>>,
		mixedMimeTypeSupports: IntArray,
		params: Parameters,
	): Pair<ExoTrackSelection.Definition, Int>? {
        // Starts from ExoPlayer's default choice, which already reflects the size and tunneling
        // parameters set in init. With no video selection there is nothing to trim.
        var selection = super.selectVideoTrack(mappedTrackInfo, rendererFormatSupports, mixedMimeTypeSupports, params) ?: return null
        val definition = selection.first
        val rendererIndex = selection.second
        // Bitrate and frame-rate limits apply only when hasSubtitleAvailable is false.
        if (!trackManager.hasSubtitleAvailable()) {
            if (devOption?.forceMaxBitrate == true) {
                // Keep only the track with the highest bitrate
                val best = definition.tracks.maxByOrNull { definition.group.getFormat(it).bitrate }
                val tracks = if (best != null) intArrayOf(best) else IntArray(0)
                selection = Pair.create(ExoTrackSelection.Definition(definition.group, *tracks), rendererIndex)
            } else {
                // ExoPlayer marks unknown bitrate and frame rate as Format.NO_VALUE (-1), so such
                // tracks pass both limits.
                var tracks = definition.tracks.filter { trackIndex ->
                    val format = definition.group.getFormat(trackIndex)
                    // With a 3,000,000 quality filter and a 30 fps cap, a 2.5M track at 25 fps is
                    // kept. A 2.5M track at 50 fps and a 4M track at 25 fps are dropped.
                    format.bitrate <= trackManager.qualityFlow.value.value && (maxFrameRate == null || format.frameRate <= maxFrameRate)
                }.toIntArray()
                // If no track fits the frame-rate cap either, the lowest bitrate overall is used.
                // For 5M and 8M tracks at 50 fps with a 30 fps cap, the 5M one is chosen.
                if (tracks.isEmpty()) {
                    // Nothing fits the limits: fall back to the lowest bitrate within the frame-rate cap
                    val candidates = definition.tracks.filter { maxFrameRate == null || definition.group.getFormat(it).frameRate <= maxFrameRate }.toIntArray()
                        .takeIf { it.isNotEmpty() } ?: definition.tracks
                    // Candidates are the tracks within the frame-rate cap, or every default track
                    // if none are within it. The lowest bitrate among them is kept. Example: 5M at
                    // 25 fps and 3M at 50 fps, with a 30 fps cap and a 2M ceiling, give the 5M
                    // track.
                    val lowest = candidates.minByOrNull { definition.group.getFormat(it).bitrate }
                    if (lowest != null) {
                        // lowest is null only when the default definition had no tracks, and then
                        // tracks stays empty.
                        tracks = intArrayOf(lowest)
                    }
                }
                // Keeps the group and renderer index chosen by the default selector and replaces
                // only its track list.
                selection = Pair.create(ExoTrackSelection.Definition(definition.group, *tracks), rendererIndex)
            }
        }
		// When hasSubtitleAvailable is true, the default choice is returned unchanged.
		return selection
	}

    companion object {
        /**
         * The track selector's own rule: a track is supported when its renderer handles the format,
         * or, when allowed, when the format only exceeds the renderer's capabilities.
         */
        fun isSupported(formatSupport: Int, allowExceedsCapabilities: Boolean): Boolean {
            // getFormatSupport takes the format-support bits out of the packed capabilities value
            // before the comparison.
            val support = RendererCapabilities.getFormatSupport(formatSupport)
            return support == C.FORMAT_HANDLED ||
                (allowExceedsCapabilities && support == C.FORMAT_EXCEEDS_CAPABILITIES)
        }
    }
}
