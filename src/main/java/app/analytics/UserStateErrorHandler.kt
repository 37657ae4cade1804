/*
 * Flow error handler that logs each throwable through Logger2's shared instance.
 */
package app.analytics

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class UserStateErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<*>, th: Throwable) =
        Logger2.instance.error(th)

}
