/*
 * Answers ad configuration questions from a fixed list of playback options. Ads are hidden only
 * when the default ads-UI option is present and the current session is logged in with SVOD access.
 */
package app.playback

import ads.config.AdsUiConfigOption
import ads.config.DefaultAdsUiConfigOption
import session3.ViewingSessionController
import app.session.state.SessionState
import player.config.AdsConfigProvider
import player.config.AdsUiConfig
import player.config.PlaybackOption
import profile2.MonetizationType

class SubscriptionPlaybackOptions(
    private val userSessionSupplier: dagger.Lazy<ViewingSessionController>,
    private val playbackOptions: List<PlaybackOption>
) : AdsConfigProvider {

    /**
     * Computed once at construction; the session itself is read on each call.
     */
    private val hasSvodOption = playbackOptions.contains(DefaultAdsUiConfigOption)

    override fun isAdsHidden(): Boolean {
        if (hasSvodOption) {
            // Reads the session state through the lazy supplier at call time.
            val state = userSessionSupplier.get().state.value
            if (state is SessionState.LoggedIn && state.subscriptionInfo?.accessType == MonetizationType.SVOD) {
                return true
            }
        }

        return false
    }

    /**
     * Uses the first `AdsUiConfigOption` only, and returns null when the list has none.
     */
    override fun getAdsUiConfig(): AdsUiConfig? = playbackOptions.filterIsInstance<AdsUiConfigOption>()
        .firstOrNull()
        ?.run { AdsUiConfig(disableAdsCounter, disableAdsAttribution) }
}
