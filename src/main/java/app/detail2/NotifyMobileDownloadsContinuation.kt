/*
 * Emits RemovalState.Hidden on the resolver's download notification stream each time it is
 * invoked.
 */
package app.detail2

import app.season.state.RemovalState

class NotifyMobileDownloadsContinuation(
    private val resolver: DetailDownloadResolverImpl
) {
    suspend operator fun invoke() {
        resolver.observeDownloadNotificationStateSource.emit(RemovalState.Hidden)
    }
}
