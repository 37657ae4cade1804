/*
 * Holds one device's playback and feature settings, decoded by kotlinx.serialization from
 * snake_case keys named in @SerialName. Each property has a default, so a missing key takes that
 * default, and nullable ones stay null rather than true or false.
 */
package no.tv2.android.lib.internal.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A device with no flags gets allowUpdates, supports4k and ads as true and the other booleans
 * false. model and version use their own names as keys.
 */
@Serializable
internal data class RemoteDevice(
    @JvmField val model: String = "",
    @JvmField val version: String = "",
    @SerialName("widevine_l3") @JvmField val widevineL3: Boolean = false,
    @SerialName("filter_hd") @JvmField val filterHd: Boolean = false,
    @SerialName("max_video_height") @JvmField val maxVideoHeight: Int? = null,
    @SerialName("playback_fps_limit") @JvmField val playbackFpsLimit: Int? = null,
    @SerialName("allow_updates") @JvmField val allowUpdates: Boolean = true,
    @SerialName("use_play_ready") @JvmField val usePlayReady: Boolean = false,
    @SerialName("supports_4k") @JvmField val supports4k: Boolean = true,
    @SerialName("ads") @JvmField val ads: Boolean = true,
    @SerialName("tunneling") @JvmField val tunneling: Boolean = false,
    @SerialName("force_async_buffering") @JvmField val forceAsyncBuffering: Boolean? = null,
    @SerialName("sync_codec_interactions") @JvmField val syncCodecInteractions: Boolean = false,
    @SerialName("use_drm_session_for_clear_content") @JvmField val useDrmSessionForClearContent: Boolean? = null,
)
