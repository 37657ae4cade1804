/*
 * Declares one callback, onError, through which an Exception is passed.
 */
package app.glide.generated

interface ExceptionCallback {
    fun onError(e: Exception)
}
