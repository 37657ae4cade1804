/*
 * Forwards each progress position in milliseconds, with the fixed live start time, to
 * applyLiveProgress.
 */
package app.playback2

internal class LiveProgressCallback(
    private val context: SingleAssetSource,
    private val liveStartTime: Long,
) : Function1<Long, Unit> {

    override fun invoke(progressPositionMs: Long) {
        context.applyLiveProgress(liveStartTime, progressPositionMs)
    }
}
