/*
 * Holds per-device playback and feature flags. Nullable boxed Java types mark values that may be
 * absent, and DEFAULT supplies a fallback.
 */
package app.device2

/**
 * Config value for a single device.
 *
 */
data class Device(
    val model: String,
    val version: String,
    val widevineL3: Boolean,
    val filterHd: Boolean,
    val maxVideoHeight: Integer?,
    val playbackFpsLimit: Integer?,
    val allowUpdates: Boolean,
    val usePlayReady: Boolean,
    val support4k: Boolean,
    val ads: Boolean,
    val tunneling: Boolean,
    val forceAsyncBuffering: java.lang.Boolean?,
    val syncCodecInteractions: Boolean,
    val useDrmSessionForClearContent: java.lang.Boolean?
) {
    companion object {
        /**
         * Fallback values: model and version are empty and every nullable field is null.
         * allowUpdates, support4k and ads are on, and every other flag is off.
         */
        val DEFAULT =
            Device(
                model = "",
                version = "",
                widevineL3 = false,
                filterHd = false,
                maxVideoHeight = null,
                playbackFpsLimit = null,
                allowUpdates = true,
                usePlayReady = false,
                support4k = true,
                ads = true,
                tunneling = false,
                forceAsyncBuffering = null,
                syncCodecInteractions = false,
                useDrmSessionForClearContent = null
            )
    }
}
