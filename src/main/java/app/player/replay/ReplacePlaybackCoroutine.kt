/*
 * Loads playback data for a requested asset and switches the player over to it. The data comes
 * from presentation.authApi; a null result, or a non-live request that passes the match check,
 * ends the call early, and otherwise setup runs on the main dispatcher. Setup builds a new player
 * only when playerSession holds none. It collects PlaybackOption values from stored preferences,
 * remote config, dev settings and subtitle colour resources, wraps them in PlayerOptions, and
 * stores the player from playerFeature.processPlayback in playerSession. Any session present then
 * has its session started on the io dispatcher before setVideo and play are called.
 */
package app.player.replay

import ads.config.AdsUiConfigOption
import androidx.core.content.ContextCompat
import app.R
import androidx.lifecycle.viewModelScope
import app.cast5.MediaHelper
import app.playback.save.PlaybackPosition
import kotlinx.coroutines.withContext
import language.LanguageFilter
import media.playback.events.VideoPlayer
import okhttp3.internal.toImmutableList
import playback.state.isLive
import playback2.PlaybackData
import player.config.AdVisibilityOption
import player.config.BitrateQuality
import player.config.PlayerFlag
import player.config.PlayerOptions
import player.config.PlaybackOption
import player.config.MediaSource
import player.config.TrackFilter
import player.settings3.PlayerFeatureState
import player.subtitles.AutoOption
import player.subtitles.CaptionStyle
import player.subtitles.DevPlaybackOption
import player.subtitles.ManualOption
import player.subtitles.ThrottleOption

/**
 * All parameters except isLive are passed unchanged to retrievePlaybackData; isLive only decides
 * whether the match check below runs.
 */
internal suspend fun PlayerViewModel.replacePlaybackCoroutine(assetId: Long?, contentId: String?, contentUrl: String?, playbackPosition: PlaybackPosition?, startPosition: Long?, playWhenReady: Boolean, forceReplace: Boolean, keepPosition: Boolean, isLive: Boolean) {
    val loader = presentation.authApi

    // A null result returns at once, leaving the current session and its playback untouched.
    val playbackData = loader.retrievePlaybackData(
        assetId,
        contentId,
        contentUrl,
        playbackPosition,
        startPosition,
        playWhenReady,
        forceReplace,
        keepPosition
    ) ?: return

    // Skip the replacement when the current stream already matches the loaded one
    if (!isLive) {
        val contentDuration = playbackData.asset.duration
        val session = playerSession.value
        val players = session?.streamInfoListener
        // Only durations are compared. A missing session or forceReplace always goes through to
        // setup.
        val currentDuration = players?.getAssetId()
        if (!forceReplace && players != null && currentDuration == contentDuration) {
            return
        }
    }

    // Setup runs on the main dispatcher whatever dispatcher the caller used.
    withContext(coroutineDispatchers.main) {
        this@replacePlaybackCoroutine.replacePlaybackSetup(playbackData)
    }
}

/**
 * A player is built only when playerSession is null, so a session that already exists is reused
 * with the options it was created with, and preference changes do not reach it here.
 */
suspend fun PlayerViewModel.replacePlaybackSetup(playbackData: PlaybackData) {
    if (playerSession.value == null) {
        val session = playerSession
        val playerHost = playerFeature
        val sessionTracker = sessionTracker
        val viewCreatorArgs = sessionTracker.createHandler(
            playbackData = playbackData, playerUiFeatureManager = presentation.searchApi
        )
        val playerSettings = presentation.profileApi
        val viewModelScope = viewModelScope

        val list = ArrayList<PlaybackOption>()

        list.add(AutoOption)
        // This version's ad UI option carries only the counter and attribution switches; neither is
        // disabled.
        list.add(AdsUiConfigOption(disableAdsCounter = false, disableAdsAttribution = false))
        list.add(ThrottleOption.LowThrottle)

        // Live and non-live streams read separate keys with different defaults. With nothing
        // stored, a live stream gets Off because KEY_LIVE_SUBS_OPN defaults to false. A non-live
        // stream gets Translation(AnyLanguage) because KEY_STREAMING_SUBS_OPN defaults to true and
        // no language code is stored.
        val trackFilter = if (playbackData.isLive()) {
            if (playerSettings.dataStore.persistentPreferences.getBoolean("KEY_LIVE_SUBS_OPN", false)) {
                if (playerSettings.dataStore.persistentPreferences.getBoolean("KEY_LIVE_SUBS_TTV", false)) {
                    TrackFilter.Any
                } else {
                    val language = playerSettings.dataStore.persistentPreferences.getString("KEY_LIVE_SUBS_LANGUAGE_CODE", null)
                    val filter = if (language != null) LanguageFilter.Language(language) else LanguageFilter.AnyLanguage
                    TrackFilter.Translation(filter)
                }
            } else {
                if (playerSettings.dataStore.persistentPreferences.getBoolean("KEY_LIVE_SUBS_TTV", false)) TrackFilter.Always else TrackFilter.Off
            }
        } else {
            if (playerSettings.dataStore.persistentPreferences.getBoolean("KEY_STREAMING_SUBS_OPN", true)) {
                if (playerSettings.dataStore.persistentPreferences.getBoolean("KEY_STREAMING_SUBS_TTV", false)) {
                    TrackFilter.Any
                } else {
                    val language = playerSettings.dataStore.persistentPreferences.getString("KEY_STREAMING_SUBS_LANGUAGE_CODE", null)
                    val filter = if (language != null) LanguageFilter.Language(language) else LanguageFilter.AnyLanguage
                    TrackFilter.Translation(filter)
                }
            } else {
                if (playerSettings.dataStore.persistentPreferences.getBoolean("KEY_STREAMING_SUBS_TTV", false)) TrackFilter.Always else TrackFilter.Off
            }
        }

        list.add(trackFilter)

        // Stored values 0, 1 and 2 map to the three flags, and any other value adds no flag. The
        // same value also goes to BitrateQuality.fromIndex below, so one setting can add two
        // options.
        val playerFlag = when (playerSettings.dataStore.getStreamingQuality()) {
            0 -> PlayerFlag.Disabled
            1 -> PlayerFlag.Enabled
            2 -> PlayerFlag.Forced
            else -> null
        }

        if (playerFlag != null) {
            list.add(playerFlag)
        }

        if (playerSettings.setup.isDirektesport()) {
            list.add(ManualOption)
        }

        // Ads are hidden when a config exists with playerEnableAds false. They are also hidden
        // when the config is missing or enables ads but dev settings are Enabled with
        // forceDisableAds set.
        val configData = playerSettings.configController.currentConfig()
        if (configData == null || configData.playerEnableAds) {
            val devPlayback: PlayerFeatureState = playerSettings.devSettings.featureState
            if (devPlayback is PlayerFeatureState.Enabled && devPlayback.forceDisableAds) {
                list.add(AdVisibilityOption.Never)
            }
        } else {
            list.add(AdVisibilityOption.Never)
        }

        val context = playerSettings.context
        // The three caption colours are resolved from resources against playerSettings.context on
        // each setup.
        val color = ContextCompat.getColor(context, R.color.subtitles_font)
        val color2 = ContextCompat.getColor(playerSettings.context, R.color.subtitles_background)
        val themeColor = ContextCompat.getColor(playerSettings.context, R.color.subtitles_edge_color)
        list.add(CaptionStyle(color, color2, 0, CaptionStyle.EdgeType.EDGE_TYPE_OUTLINE, themeColor))

        val devPlaybackState: PlayerFeatureState = playerSettings.devSettings.featureState
        // Dev options are added only in the Enabled state. tunneling takes enableTunneling and
        // skipDeviceFpsLimit takes allowMaxFps; the other fields keep their names.
        if (devPlaybackState is PlayerFeatureState.Enabled) {
            list.add(
                DevPlaybackOption(
                    forceL3 = devPlaybackState.forceL3,
                    tunneling = devPlaybackState.enableTunneling,
                    skipDeviceFpsLimit = devPlaybackState.allowMaxFps,
                    forceMaxBitrate = devPlaybackState.forceMaxBitrate,
                    asynchronousBufferQueueing = devPlaybackState.asynchronousBufferQueueing,
                    syncCodecInteractions = devPlaybackState.syncCodecInteractions
                )
            )
        }

        val fromIndex = BitrateQuality.Companion.fromIndex(playerSettings.dataStore.getStreamingQuality())
        if (fromIndex != null) {
            list.add(fromIndex)
        }

        val immutableList = list.toImmutableList()

        val playerSettings2 = presentation.profileApi
        // DEFAULT_ENTRY is used only when a config exists and playerEnableWelmerix is false (this
        // version's feature toggles, DeviceState, have no player toggle to force it).
        val options: List<MediaSource> =
            run {
                // The list is empty when the config is missing or playerEnableWelmerix is true.
                // Otherwise it holds only MediaHelper.playerEvents.
                val analyticsEnabled = playerSettings2.configController.currentConfig()
                if (analyticsEnabled == null || analyticsEnabled.playerEnableWelmerix) {
                    emptyList()
                } else {
                    listOf(MediaHelper.playerEvents)
                }
            }

        val playerOptions = PlayerOptions(options, immutableList)
        val handler = playerHost.processPlayback(viewCreatorArgs, viewModelScope, playerOptions)
        // This assignment stores the new player in playerSession, so later calls skip the build
        // branch.
        session.value = handler
    }

    // playerSession is read again so that a player created above is used; if it is still null,
    // nothing is started or played.
    val videoPlayer = playerSession.value
    if (videoPlayer != null) {
        // withContext suspends until startSession finishes on io, so the session is started before
        // setVideo and play run back on the caller's dispatcher.
        withContext(coroutineDispatchers.io) {
            this@replacePlaybackSetup.replacePlaybackSession(videoPlayer, playbackData)
        }
        videoPlayer.setVideo(playbackData)
        videoPlayer.play()
    }
}

/**
 * Delegates to presentation.settingsApi with the player and the loaded data.
 */
suspend fun PlayerViewModel.replacePlaybackSession(videoPlayer: VideoPlayer, playbackData: PlaybackData) {
    presentation.settingsApi.startSession(videoPlayer, playbackData)
}
