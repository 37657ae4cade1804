package upsaleresult

import events.ProfileResult

/**
 * The outcome of the purchase pin step (Completed, Discarded or Error), in the same values the
 * other screens report on the shared bus.
 */
typealias PinEventResult = ProfileResult
