/*
 * Resume step for controller.refreshUser. The incoming result is stored, label gets its sign bit
 * set, and refreshUser is called again with this continuation.
 */
package app.user

import app.user.ViewingSessionController as DefaultViewingSessionController
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RefreshUserContinuation(
    private val controller: DefaultViewingSessionController,
    completion: kotlin.coroutines.Continuation<Any>,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any {
        this.result = result
        label = label or Int.MIN_VALUE
        return controller.refreshUser(this)
    }

}
