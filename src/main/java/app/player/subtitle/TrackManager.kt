/*
 * Holds the playback preferences and discovered tracks that ExoTrackSelector reads and writes, and
 * exposes them to the presentation layer through TrackPresenter. The constructor derives the
 * quality options, an initial quality, a preferred audio track and a subtitle preference from
 * playbackOptions and device state. Presenter calls such as setSource and selectTrack write into
 * the same MutableStateFlows the selector combines, which makes it reselect tracks. The selector
 * then stores its track lists and the chosen subtitle back into the plain fields here.
 */
package app.player.subtitle

import app.context2.DeviceInfo
import app.offline.AssetOfflineInfo
import app.player.api.PlayerApi2
import app.playback.PlaybackEventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import language.LanguageFilter
import language.TrackPresenter
import media.MediaAudioTrack
import media.MediaSubtitleTrack
import player.config.BitrateQuality
import player.config.BitrateQuality.High as HighQuality
import player.config.BitrateQuality.Low as LowQuality
import player.config.BitrateQuality.Medium as MediumQuality
import player.config.PlaybackOption
import player.config.PlayerFlag
import player.config.TrackFilter
import com.google.android.exoplayer2.ExoPlayer
import vg.a_2

class TrackManager(
	deviceInfo : DeviceInfo,
	playbackOptions : List<PlaybackOption>,
	networkStateApi: PlayerApi2,
	playerInstance: a_2<ExoPlayer>
) : TrackPresenter {

	/**
	 * While this is null, the selector's event reports are skipped and hasSubtitleAvailable
	 * returns false.
	 */
	var engine: PlaybackEventSource? = null

	/**
	 * Reading this before the first audio selection run throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var audioTracks: List<MediaAudioTrack>

	var selectedSubtitle: MediaSubtitleTrack?  = null

	private val player = playerInstance

	val qualityOptions: List<BitrateQuality>
	val qualityFlow: MutableStateFlow<BitrateQuality>
	val audioTrackFlow: StateFlow<MediaAudioTrack?>
	val subtitlePreferenceFlow: MutableStateFlow<TrackFilter>
	var subtitleTracks = emptyList<MediaSubtitleTrack>()

    init {
        // Each level comes from playbackOptions when exactly one option of that type is given.
        // Otherwise a default instance is used, so duplicates also fall back to the default.
        val high = playbackOptions.filterIsInstance<HighQuality>().singleOrNull() ?: HighQuality()
        val medium = playbackOptions.filterIsInstance<MediumQuality>().singleOrNull() ?: MediumQuality()
        val low = playbackOptions.filterIsInstance<LowQuality>().singleOrNull() ?: LowQuality()
        qualityOptions = listOf(
            high,
            medium,
            low
        )

        val initialQuality = when {
            // single() throws if more than one PlayerFlag is given. Disabled maps to High, Enabled
            // to Medium and Forced to Low.
            playbackOptions.filterIsInstance<PlayerFlag>().isNotEmpty() -> when (playbackOptions.filterIsInstance<PlayerFlag>().single()) {
                PlayerFlag.Disabled -> qualityOptions.filterIsInstance<HighQuality>().single()
                PlayerFlag.Enabled -> qualityOptions.filterIsInstance<MediumQuality>().single()
                PlayerFlag.Forced -> qualityOptions.filterIsInstance<LowQuality>().single()
            }
            // Without a flag, a device that is not a TV and where isMuted is false starts at
            // Medium. Any other case starts at High.
            !networkStateApi.isMuted() && !deviceInfo.isTv -> qualityOptions.filterIsInstance<MediumQuality>().single()
            else -> qualityOptions.filterIsInstance<HighQuality>().single()
        }

		qualityFlow = MutableStateFlow(initialQuality)
        // Null unless exactly one MediaAudioTrack is among the options. Null leaves the audio
        // choice to ExoPlayer's default.
        audioTrackFlow = MutableStateFlow(playbackOptions.filterIsInstance<MediaAudioTrack>().singleOrNull())
        val preference = playbackOptions.filterIsInstance<TrackFilter>().singleOrNull() ?: TrackFilter.Translation()
        subtitlePreferenceFlow = MutableStateFlow(preference)
	}

	/**
	 * Returns the same flow the selector combines, so writes made here cause reselection.
	 */
	override val currentState: MutableStateFlow<TrackFilter>
		get() = subtitlePreferenceFlow

	override val selectedTrack: MediaSubtitleTrack? get() {
		return selectedSubtitle
	}

	override val selectedState: MutableStateFlow<BitrateQuality>
		get() = qualityFlow

	override val tracks: List<MediaSubtitleTrack>
		get() = subtitleTracks

	override fun reset() {

	}

	override fun selectTrack(track: MediaSubtitleTrack?) {
		selectedSubtitle = track
        // Example: null or a caption gives NoLanguage, a track in "de" gives Language("de"), and a
        // null or "und" language gives AnyLanguage.
        val languageFilter: LanguageFilter = if (track == null || track.isCaption) LanguageFilter.NoLanguage else track.language?.takeIf { it != "und" }?.let { LanguageFilter.Language(it) } ?: LanguageFilter.AnyLanguage

        // A caption maps to Always, a language filter to Translation of that filter, and no track
        // to Off.
        subtitlePreferenceFlow.value = if (track?.isCaption == true) TrackFilter.Always else if (languageFilter != LanguageFilter.NoLanguage) TrackFilter.Translation(languageFilter) else TrackFilter.Off
	}

	override fun setSource(source: BitrateQuality) {
		qualityFlow.value = source
	}

	override val sources: List<BitrateQuality>
		get() = qualityOptions

	/**
	 * True only when engine is set and the current active item's extras hold exactly one
	 * AssetOfflineInfo.
	 */
	fun hasSubtitleAvailable(): Boolean {
		return engine?.playbackEvents?.value?.currentActive?.extra?.filterIsInstance<AssetOfflineInfo>()?.singleOrNull() != null
	}

}
