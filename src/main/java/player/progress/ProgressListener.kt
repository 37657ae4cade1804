/*
 * Callback that receives a playback position, a duration and whether playback is running.
 */
package player.progress

interface ProgressListener {
    fun onProgress(position: Int, duration: Int, isPlaying: Boolean)
}
