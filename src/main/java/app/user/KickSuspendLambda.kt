/*
 * Wraps one call, kick().run() on the controller's viewingSessionUseCase.sessionApi, as a
 * two-argument suspend lambda that takes a coroutine scope. invoke builds a fresh copy bound to
 * the same controller through create and runs its body at once. That body returns Unit and never
 * suspends.
 */
package app.user

import app.user.ViewingSessionController as DefaultViewingSessionController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class KickSuspendLambda(
    private val controller: DefaultViewingSessionController,
    completion: kotlin.coroutines.Continuation<Any?>,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    @Throws(Throwable::class)
    override fun invokeSuspend(result: Result<Any?>): Any {
        // The incoming result is ignored, and any exception thrown by run() reaches the caller of
        // invoke.
        controller.viewingSessionUseCase.sessionApi.kick().run()
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        KickSuspendLambda(
            controller,
            completion as kotlin.coroutines.Continuation<Any?>,
        )

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (create(scope, completion as Continuation<*>) as KickSuspendLambda)
            .invokeSuspend(Result.success(Unit))

}
