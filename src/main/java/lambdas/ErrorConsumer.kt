package lambdas

import timber.log.Timber
import viewmodel3.ProfilesViewModel

/**
 * Error callback of a profile request: the failure is logged and its message shown by the
 * profiles view model. type is kept from the shared lambda class this was made from; only 8 is
 * used.
 */
class ErrorConsumer(private val target: Any, private val type: Int) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        val viewModel = target as ProfilesViewModel
        Timber.tag("ProfilesViewModel").e(t)
        viewModel._errorMessage.k(t.message)
    }
}
