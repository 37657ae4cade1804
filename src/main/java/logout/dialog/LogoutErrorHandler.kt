/*
 * Logs a logout failure under the LogoutDialogFragment tag and nothing more.
 */
package logout.dialog

import logging.Logger2

object LogoutErrorHandler : hh.l_2<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        Logger2.tag("LogoutDialogFragment")
        Logger2.e(error)
    }
}
