/*
 * Lists the ad and playback events that PlayerEvents streams on adEvents and accepts through its
 * suspending dispatch. Most cases carry the ad's AdInfo, which may be null; the four objects carry
 * nothing.
 */
package media.playback.events

import ads.AdInfo
import ads.PlaybackError

/**
 * Sealed, so a when over these cases can be exhaustive without an else branch.
 */
sealed class AdEvent2 {
    data class AdLoaded(val adInfo: AdInfo?) : AdEvent2()
    data class PlaybackResumeAfterAd(val adInfo: AdInfo?) : AdEvent2()
    data class PlaybackPauseBeforeAd(val adInfo: AdInfo?) : AdEvent2()
    data class PlayAdMediaUrl(val adMediaUrl: String) : AdEvent2()
    data class AdStarted(val adInfo: AdInfo?) : AdEvent2()
    data class AdSkipped(val adInfo: AdInfo?) : AdEvent2()
    data class AdPaused(val adInfo: AdInfo?) : AdEvent2()
    data class AdResumed(val adInfo: AdInfo?) : AdEvent2()
    data class AdBuffering(val adInfo: AdInfo?) : AdEvent2()
    data class AdProgress(val adInfo: AdInfo?) : AdEvent2()
    data class AdQuartile(val adInfo: AdInfo?, val quartileIndex: Int) : AdEvent2()
    data class AdLog(val adInfo: AdInfo?) : AdEvent2()
    data class AdCompleted(val adInfo: AdInfo?) : AdEvent2()
    /**
     * Carries a PlaybackError instead of AdInfo.
     */
    data class AdError(val error: PlaybackError) : AdEvent2()
    object ContentPaused : AdEvent2()
    object PlaybackIdle : AdEvent2()
    object ContentPlaying : AdEvent2()
    object PlaybackEnded : AdEvent2()
}
