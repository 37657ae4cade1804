/*
 * Maps ad events to tracking calls: resuming content after an ad restarts video tracking, an ad
 * starting or resuming tracks that ad's info, and every other event is ignored.
 */
package app.tracking.welmerix

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.AdEvent2 as AdEvent

class SourceEventHandler<T>(private val trigger: WelmerixStaticSourceTrigger) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is AdEvent.PlaybackResumeAfterAd -> trigger.welmerix.trackVideo(false)
            is AdEvent.AdStarted -> trigger.welmerix.trackAd(value.adInfo)
            is AdEvent.AdResumed -> trigger.welmerix.trackAd(value.adInfo)
            else -> {}
        }
    }
}
