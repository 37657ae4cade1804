/*
 * Emits the error message on the resolver's download error stream, and does nothing when the
 * message is null.
 */
package app.detail2

class NotifySeasonDownloadWithWarningContinuation(
    private val resolver: DetailDownloadResolverImpl,
    private val errorMessage: String?
) {
    suspend operator fun invoke() {
        val message = errorMessage ?: return
        resolver.observeDownloadErrorStateSource.emit(message)
    }
}
