package app.analytics

import ads.AdInfo

/**
 * Carries a code with the ad it concerns, as PlaybackState.sendEvent receives them; the ad may be
 * null.
 */
class SendEvent(val adInfo: AdInfo?, val code: Int) : MuxEvent("send")
