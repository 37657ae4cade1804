/*
 * Builds the MediaInfoParameter that carries ad information. From the fetched processes it takes
 * the playback response and the config/user-state pair. It wraps an AdInfoData only when an ads
 * URL exists and the device config enables ads. Its dependency, StreamDependency, lists the keys
 * this method reads.
 */
package app.di.feature

import app.asset.ConfigUserProfileStateParameter
import app.media.parameters.MediaInfoParameter
import app.media.parameters.PlaybackResponseParameter
import app.user.state.UserProfileState
import player.state.AdInfoData
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process
import profile2.MonetizationType

class AdsInfoResolver : AssetProcessCore() {
    override val dependency: AssetProcess.Dependency = StreamDependency

    override suspend fun produce(fetched: Set<Process>): MediaInfoParameter {
        // first() throws NoSuchElementException when no matching process is in the set, so the
        // required parameters must have been fetched before produce runs.
        val playbackResponse = fetched.filterIsInstance<PlaybackResponseParameter>().first()
        val configAndUserState = fetched.filterIsInstance<ConfigUserProfileStateParameter>().first()
            .configAndUserState
        val configData = configAndUserState.configData
        val userProfileState = configAndUserState.userProfileState
        // Ads are produced only when adsUrl is non-null and the device config allows ads. Otherwise
        // the value is null.
        return MediaInfoParameter(
            playbackResponse
                .value.playback?.adsUrl
                ?.takeIf {
                    configData.device.ads
                }?.let {
                    AdInfoData(
                        adTagUri = it,
                        adsControllerForceHidden = (userProfileState as? UserProfileState.Logged)
                            ?.subscriptionInfo?.accessType == MonetizationType.SVOD
                    )
                }
        )
    }
}
