/*
 * Builds a playable holder from a bare URL. It pairs a default asset with a single info item that
 * carries UNKNOWN as its protocol, the URL, a null third argument and the optional license stub.
 */
package playback

import app.playback.model.DefaultPlaybackAsset
import playback2.DefaultPlaybackInfo
import playback2.DefaultPlaybackInfoItem
import playback2.PlaybackData
import playback2.StreamingProtocol

fun fromPlaybackUrl(
    playbackUrl: String,
    licenseStub: PlaybackData.LicenseStub? = null
): PlaybackDataHolder {
    return PlaybackDataHolder(
        PlaybackData(
        DefaultPlaybackAsset(),
            DefaultPlaybackInfo(
                items = listOf(
                    DefaultPlaybackInfoItem(
                        StreamingProtocol.UNKNOWN,
                        playbackUrl,
                        null,
                        licenseStub
                    )
                )
            )
        )
    )
}
