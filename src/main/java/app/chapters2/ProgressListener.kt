/*
 * A callback that receives a Float progress value.
 */
package app.chapters2

interface ProgressListener {
    fun onProgress(value: Float)
}
