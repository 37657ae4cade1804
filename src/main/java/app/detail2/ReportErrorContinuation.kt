/*
 * When invoked, emits the given message on the resolver's download error stream.
 */
package app.detail2

class ReportErrorContinuation(
    private val resolver: DetailDownloadResolverImpl,
    private val message: String
) {
    suspend operator fun invoke() {
        resolver.observeDownloadErrorStateSource.emit(message)
    }
}
