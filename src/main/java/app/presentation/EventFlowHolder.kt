package app.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds the flow that dialogs use to report the user's answer (retry or go back). Error dialogs and in-app dialogs
 * share the same flow, so a common holder is used.
 */
internal object EventFlowHolder {
    /**
     * No replay and one buffer slot, so an answer sent while nobody collects is lost.
     */
    var eventFlow = MutableSharedFlow<Boolean>(0, 1, BufferOverflow.SUSPEND)
}
